package galneVik;

import renvoTro.AvailibleCommandsList;

/**
 * Contains all the commands which shall be made availible for the client.
 *
 */
public class PipeCommandList extends AvailibleCommandsList {
	
	/**
	 * Makes a PipeCommandList object, adds all commands to the object and returns it.
	 * 
	 * @return A newly instantiated PipeCommandList.
	 */
	public static PipeCommandList getInstance() {
		PipeCommandList pcl = new PipeCommandList();
		pcl.add(new PipeConnect(pcl));
		pcl.add(new PipeGoodbye(pcl));
		pcl.add(new PipeSave(pcl));
		pcl.add(new PipeLoad(pcl));
		pcl.add(new PipeGetDirs(pcl));
		pcl.add(new PipeSetFlashurl(pcl));	
		return pcl;
	}	
}
