/*
 * Handles three plugin commands: btaddloc and btremloc add or remove the sender's current location
 * in the PokeListener and then save its locs through configManager, while leavePoke hands the
 * player to PokeListener.leavePoke.
 */
package de.lanribex.pokeball;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commander implements CommandExecutor {

	 Main plugin;
	public Commander(Main plugin) {
		this.plugin=plugin;
	}
	
	
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		
		// Both admin commands need bt.admin; a console sender fails the Player cast, and the empty
		// catch then ends the command without a reply.
		if(command.getName().equals("btaddloc") && sender.hasPermission("bt.admin")){
			try{
				Player p = (Player) sender;
				Location location = p.getLocation();
				if(location != null){
					plugin.pokeListener.loadLocation(location);
				}
				p.sendMessage("Location added");
				configManager.savePokeLoc(plugin.pokeListener.locs);
			}catch(Exception aw){}
		}else if(command.getName().equals("btremloc") && sender.hasPermission("bt.admin")){
			try{
				Player p = (Player) sender;
				Location location = p.getLocation();
				if(location != null){
					// Saving happens only when remLocation reports a match.
					if(plugin.pokeListener.remLocation(location)){p.sendMessage("Location removed");configManager.savePokeLoc(plugin.pokeListener.locs);}else{p.sendMessage("Location not found");}
				}
			}catch(Exception aw){}
		}else if(command.getName().equals("leavePoke") && sender instanceof Player){
			if(sender.hasPermission("bt.leavepoke")){
				plugin.pokeListener.leavePoke((Player)sender);
			}else{
				sender.sendMessage("No permission");
			}
			
		}
		
		
		
		// Returning true on every path means Bukkit never shows the usage text, even when a
		// permission check fails.
		return true;
	}

}
