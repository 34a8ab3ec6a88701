import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hash of a string as 32 lowercase hex characters, the text MariaDB's MD5() gives.
 */
public class PsMD5
{

public static String encode(String pStr)
  {
   String ret="";
   try
     {
      byte[] digest=MessageDigest.getInstance("MD5").digest(pStr.getBytes(StandardCharsets.UTF_8));
      for (int i=0;i<digest.length;i++)
        ret=ret+Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1);
     }
   catch (NoSuchAlgorithmException e)
     {PsDebug.fail("PsMD5.encode: ("+e.getMessage()+")");
     };
   return ret;
  };

};
