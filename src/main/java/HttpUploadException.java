/**
 * Checked exception that carries only a message; its constructor is package-private.
 */
public class HttpUploadException extends Exception{

    HttpUploadException(String message)
    {
	super(message);
    }
	
}
