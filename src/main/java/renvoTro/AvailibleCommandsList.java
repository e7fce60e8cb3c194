package renvoTro;

import java.util.HashMap;
import java.util.Map;

/**
 * The command list is an abstract List holding the 
 * available commands. The implementation of the list
 * is specific to the environment it is running in.
 */
public abstract class AvailibleCommandsList {
    
    private Map commandList = new HashMap();
    
    public boolean add(Command command) {
        if (commandList.get(command.getName()) == null) {
            commandList.put(command.getName(), command);
            return true;
        }
        return false;
    }
    
    /**
     * Returns a new instance of the Command with name name
     * @param name The name of the command
     * @return The instance of the command
     */
    public Command getCommandInstanceOf(String name) {
        Command command = (Command)commandList.get(name);
        if (command != null) {
            command = command.newInstance();
        }
        return command;
    }
    
}
