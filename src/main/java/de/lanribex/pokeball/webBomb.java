/*
 * Fills the air blocks around a centre block with cobweb, records the changed blocks, and
 * schedules their removal after a number of seconds. Every instance is added to the static bombs
 * list on creation and removed by end. endAll ends each listed bomb, ignoring any exception from a
 * single one.
 */
package de.lanribex.pokeball;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.plugin.Plugin;

public class webBomb {
    public static List<webBomb> bombs = new ArrayList<webBomb>();
    public List<Block> blocks = new ArrayList<Block>();

    public webBomb(Plugin p, Block b, Integer sec) {
	BlockFace[] faces = new BlockFace[]
	{
		BlockFace.NORTH, BlockFace.WEST, BlockFace.EAST, BlockFace.SOUTH, BlockFace.UP, BlockFace.DOWN
	};
	BlockFace[] facesBot = new BlockFace[]
	{
		BlockFace.NORTH_EAST, BlockFace.NORTH_WEST, BlockFace.SOUTH_EAST, BlockFace.SOUTH_WEST
	};
	// The six blocks sharing a face with the centre block.
	for (BlockFace face : faces) {
	    Block temp = b.getRelative(face);
	    if (temp != null) {
		if (isValid(temp.getType())) {
		    blocks.add(temp);
		    temp.setTypeId(Material.WEB.getId());
		}
	    }
	}
	// The four diagonal blocks around the block below the centre.
	Block b2 = b.getRelative(BlockFace.DOWN);
	for (BlockFace face : facesBot) {
	    Block temp = b2.getRelative(face);
	    if (temp != null) {
		if (isValid(temp.getType())) {
		    blocks.add(temp);
		    temp.setTypeId(Material.WEB.getId());
		}
	    }
	}

	bombs.add(this);
	class bombEnd implements Runnable {

	    webBomb bomb = null;

	    public bombEnd(webBomb b) {
		bomb = b;
	    }

	    @Override
	    public void run() {
		bomb.end();
	    }
	}

	// Delay is in ticks at 20 per second, so 5 seconds gives 100 ticks.
	Bukkit.getServer().getScheduler().runTaskLater(p, new bombEnd(this), sec * 20);
    }

    public void end() {
	for (Block bl : blocks) {
	    // Only blocks still web or fire are reset, so anything placed there since is kept.
	    if (bl.getType() == Material.WEB || bl.getType() == Material.FIRE) {
		bl.setTypeId(Material.AIR.getId());
	    }
	}
	bombs.remove(this);
    }

    public static void endAll() {
	// iterate over a copy, end() removes the bomb from the list
	for (webBomb b : new ArrayList<webBomb>(bombs)) {
	    try {
		b.end();
	    } catch (Exception e) {
	    }
	}

    }

    /**
     * Only air may be replaced by web.
     */
    public boolean isValid(Material m) {
	if (m == Material.AIR) {
	    return true;

	} else {
	    return false;
	}
    }

}
