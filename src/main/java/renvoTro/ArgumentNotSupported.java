/*
 * Checked exception without a message, declared by Command.setArgument.
 */
package renvoTro;

public class ArgumentNotSupported extends Exception {
    
    public ArgumentNotSupported() {
        super();
    }
}
