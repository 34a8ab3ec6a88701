/*
 * Maps a string class id to a stable integer through the pclsidmapper table. An id seen for the
 * first time gets a new number from the PCLSIDMAPPER counter. One connection is opened lazily and
 * kept for all later calls.
 */
import java.sql.ResultSet;
import java.sql.SQLException;

public class PsIdMapper
{

private static boolean isInitialized = false;

private static PsDbConn conn = null;

public static int getId(String pClsId)
 {
  // Null or empty input maps to 0 without touching the database.
  if ((pClsId==null) || (pClsId.length()<1)) return 0;
  try
   {
    if (!isInitialized)
     {conn=PsDbMgr.newConnection();
      isInitialized=true;
     };
    ResultSet rs=conn.sqlQueryR("SELECT mid FROM pclsidmapper WHERE clsid='"+PsDbConn.cnv_sql(pClsId)+"'");
    if (!rs.next())
     {int nextId=conn.nextVal("PCLSIDMAPPER");
      conn.sqlExec("INSERT INTO pclsidmapper VALUES ("+nextId+",'"+PsDbConn.cnv_sql(pClsId)+"')");
      return nextId;
     };
    return rs.getInt("mid");
   }
  catch (SQLException e)
   {PsDebug.fail("PsIdMapper: "+e.getMessage());
    // An SQL error is logged and reported to the caller as -1.
    return -1;
   }
 }

};
