package galneVik;

public class PipeExecutionError extends Exception {
	private String errorMessage = null;

	public PipeExecutionError(String message) {
		errorMessage = message;
	}
	
	public String getMessage() {
		// the superclass message is never set, so avoid a leading "null"
		if (super.getMessage() == null) return errorMessage;
		return super.getMessage()  + errorMessage;
	}
	
	
	
}
