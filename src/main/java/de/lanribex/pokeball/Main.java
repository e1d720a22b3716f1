/*
 * Plugin entry point that fills static description fields, builds configManager, registers a
 * PokeListener and one Commander for three commands, and runs a PokeTimer every 10 ticks after 50.
 * On disable it cancels this plugin's tasks, then calls webBomb.endAll(). Helpers send chat to
 * everyone or to players near one player.
 */
package de.lanribex.pokeball;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	public PokeListener pokeListener;
	public static PluginDescriptionFile pdf;
    public static String name;
    public static String cmdName;
    public static String version;
    public static String author;
    public Commander c;

    @Override
    public void onDisable() {
            getServer().getScheduler().cancelTasks(this);
            webBomb.endAll();

    }

    @Override
    public void onEnable() {
            pdf = getDescription();
            name = pdf.getName();
            cmdName = "[" + name + "] ";
            version = pdf.getVersion();
            author = "Plugwright";
            
            // configManager is constructed before pokeListener exists.
            new configManager(this);
           
            System.out.println(cmdName+"by "+author+" version "+version+" enabled." );
           
            pokeListener = new PokeListener(this);
            Bukkit.getServer().getPluginManager().registerEvents(pokeListener, this);
            c = new Commander(this);
            getCommand("btaddloc").setExecutor(c);
            getCommand("btremloc").setExecutor(c);
            getCommand("leavePoke").setExecutor(c);
            PokeTimer timer = new PokeTimer(this);
            Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, timer, 50, 10);
    }
    public void tickMinute(){
    	pokeListener.Tick();
    }
    
    
    
    public void sendMessageNear(Player p,String message){
		  Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();
		  for(Player pl : onlinePlayers){
			  // The same-world check comes first because Location.distance throws across worlds;
			  // the limit is strict, so a player exactly 50 blocks away gets nothing.
			  if(p.getWorld().equals(pl.getWorld()) && p.getLocation().distance(pl.getLocation()) < 50){
				  pl.sendMessage(message);
			  }  
		  }
		  
	}
    
    
    public void informAll(String s){
    	Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();
		for(Player p : onlinePlayers){
			p.sendMessage(s);
		}
    }
	

}
