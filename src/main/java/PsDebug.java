/*
 * Writes timestamped diagnostic messages to standard error. log and msg stay silent unless
 * debugMode is on, which PsConfig.load sets from its DEBUG entry. msg and fail also append the
 * message to pss.log in the working directory, and fail writes whether or not debug mode is on.
 */
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class PsDebug
{// Mode Debug
public static boolean debugMode = false;

public static void setMode(boolean pMode)
  {
   debugMode=pMode;
  };

public static void log(String pErr)
  {
   if (debugMode)
     {
      Date pDate=new Date();
      System.err.println(pDate.toString()+":"+pErr);
     }
  }

public static void msg(String pMsg)
  {
   if (!debugMode) return;
   Date pDate = new Date();
   pMsg = pDate.toString()+":"+pMsg+"\n";
   byte[] buff = pMsg.getBytes();
   System.err.print(pMsg);
   try
    {
     // The log file is opened in append mode and closed on each call; an open or write error is
     // reported on standard error instead of being thrown.
     FileOutputStream fout = new FileOutputStream("pss.log", true);
     fout.write(buff, 0, buff.length);
     fout.close();
    }
   catch (FileNotFoundException efnf)
     {
     	System.err.println(pDate.toString()+":"+efnf.getMessage());
     }
   catch (IOException ex)
     {
     	System.err.println(pDate.toString()+":"+ex.getMessage());
     }
  }

public static void fail(String pMsg)
  {
   Date pDate = new Date();
   pMsg = pDate.toString()+":"+pMsg+"\n";
   byte[] buff = pMsg.getBytes();
   System.err.print(pMsg);
   try
    {
     FileOutputStream fout = new FileOutputStream("pss.log", true);
     fout.write(buff, 0, buff.length);
     fout.close();
    }
   catch (FileNotFoundException efnf)
     {
     	System.err.println(pDate.toString()+":"+efnf.getMessage());
     }
   catch (IOException ex)
     {
     	System.err.println(pDate.toString()+":"+ex.getMessage());
     }
  };

};
