/*
 * Keeps the program's settings in a static string table that is loaded from and saved to a
 * Java-serialized Hashtable file, config.ini by default. init loads it once. get returns an empty
 * string for absent keys, so callers never receive null. load also switches PsDebug logging on or
 * off from the DEBUG entry.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

public class PsConfig 
{

// Initialisation de la classe
public static void init()
  {
   // The flag is set even when load fails, so a later init does not retry.
   if (!isInitialized)
     {
      load(null);
      isInitialized=true;
     };
   return;
  };

public static String get(String pValue)
  {String ret_get=(String)configList.get(pValue);
   if (ret_get==null)
     ret_get="";
   return ret_get;
  };

public static void set(String pVar, String pValue)
  {configList.put(pVar,pValue);
  };

// Chargement de la table de configuration
public static boolean load(String pConfigFileName)
  {
   if (pConfigFileName==null)
     pConfigFileName="config.ini";
   ObjectInput oConfigFile;
   try
     {
      // The file must hold a serialized Hashtable; on a read or class error the previous table is
      // kept and false is returned.
      FileInputStream oCfFileStream=new FileInputStream(pConfigFileName);
      try {
      oConfigFile=new ObjectInputStream(oCfFileStream);
      configList=(Hashtable)oConfigFile.readObject();
      }
      finally {oCfFileStream.close();}
     }
   catch (IOException e)
     {PsDebug.fail("PsConfig.Load: ("+e.getMessage()+")");
      return false;
     }
   catch (ClassNotFoundException e)
     {PsDebug.fail("PsConfig.Load: ("+e.getMessage()+")");
      return false;
     };
   // The DEBUG entry is parsed as an integer: any nonzero value turns logging on and zero turns it
   // off.
   if (Integer.valueOf(get("DEBUG")).intValue()!=0)
    {PsDebug.setMode(true);}
   else
    {PsDebug.setMode(false);};  
   PsDebug.log("PsConfig.load "+pConfigFileName); 
   return true;
  };

// Sauvegarde table de configuration
public static boolean save(String pConfigFileName)
  {
   PsDebug.log("PsConfig.save "+pConfigFileName);
   if (pConfigFileName==null)
     pConfigFileName="config.ini";
   try
     {
      FileOutputStream oCfFileStream=new FileOutputStream(pConfigFileName);
      try {
      // Writes the whole table, replacing the file's previous contents.
      ObjectOutputStream oConfigFile=new ObjectOutputStream(oCfFileStream);
      oConfigFile.writeObject(configList);
      oConfigFile.flush();
      }
      finally {oCfFileStream.close();}
      return true;
     }
   catch (IOException e)
   {PsDebug.fail("PsConfig.Save: ("+e.getMessage()+")");
    return false;
   }
  };

public static void reset()
  {
   configList.clear();
   return;
  };

public static Hashtable getHashTable()
  {
   // Returns the live table itself, so changes made by the caller are seen by get and save.
   return configList;
  };
// Liste des entrées de configuration
private static Hashtable configList=new Hashtable();
private static boolean isInitialized=false;
};
