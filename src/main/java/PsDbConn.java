/*
 * Wraps one JDBC Connection with helpers that run SQL text. The update and query methods each
 * create their own Statement; on failure they log the SQL and its error through PsDebug.fail and
 * carry on. nextVal reads and advances a counter row in pidentity. cnv_sql escapes text so callers
 * can splice it into quoted SQL literals in these query strings.
 */
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Un objet Connection
 */ 

public class PsDbConn
   {
      public Connection conn; // JDBC connexion
      public Statement stmt;  // Statement non réservé
      public Statement stmtR; // Statement réservé 

      public static String cnv_sql(String texte) 
        {
          String ret;
          int    i;
          
          ret = ""; 
          // Doubles each backslash and each single quote, so "it's" becomes "it''s" and "a\b"
          // becomes "a\\b".
          for (i=0;i<texte.length();i++) 
          {
            if (texte.charAt(i)=='\\')
              ret = ret+"\\\\";
            else if (texte.charAt(i)=='\'')
              ret = ret+"''"; 
            else
              ret = ret+""+texte.charAt(i); 
          }

          return ret;      
        }
      
      public PsDbConn(Connection pConn) throws SQLException
      {
       conn=pConn;
      };
      
      public void sqlExec(String pQuery) throws SQLException
      {
       // The statement is closed after the update; an SQL error is logged and swallowed, so the
       // caller gets no exception.
       try
         { Statement lStmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
      	                                          ResultSet.CONCUR_UPDATABLE);
           try {lStmt.executeUpdate(pQuery);}
           finally {lStmt.close();}
          }
       catch (SQLException e)
         { PsDebug.fail("SQLError: "+pQuery+
                        "\n          "+e.getMessage());
         };      
      };
         
      public void sqlExecR(String pQuery) throws SQLException
      {
       try
         { Statement lStmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                  ResultSet.CONCUR_READ_ONLY);
           // Same as sqlExec, differing only in the read-only concurrency the statement is created
           // with.
           try {lStmt.executeUpdate(pQuery);}
           finally {lStmt.close();}
          }
       catch (SQLException e)
         {
              PsDebug.fail("SQLError: "+pQuery+
                           "\n          "+e.getMessage());	         
         };      
      }
      
      public ResultSet sqlQuery(String pQuery) throws SQLException
      {ResultSet lRes=null;
       Statement lStmt;
       try
         { lStmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                        ResultSet.CONCUR_UPDATABLE);
           // The statement is left open because closing it would also close the returned
           // ResultSet; on error the method returns null.
           lRes=lStmt.executeQuery(pQuery);
         }
       catch (SQLException e)
         { PsDebug.fail("SQLError: "+pQuery+
                        "\n          "+e.getMessage());	         
         };
       return lRes;      
      }
         
      public ResultSet sqlQueryR(String pQuery) throws SQLException
      {ResultSet lRes=null;
       Statement lStmt;
       try
         { lStmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
            	                        ResultSet.CONCUR_READ_ONLY);
           // Read-only variant of sqlQuery; callers must handle a null result when the query
           // fails.
           lRes=lStmt.executeQuery(pQuery);
         }
       catch (SQLException e)
         {PsDebug.fail("SQLError: "+pQuery+
                       "\n          "+e.getMessage());	         
         }
       return lRes;       
      }  
      
      // Returns the next identifier for pIdName and stores it in pidentity
      public int nextVal(String pIdName) throws SQLException
       {
         ResultSet idtable;
         int       newid = -1;
         try
         {
         Statement lStmt = conn.createStatement();
         try {
         // For a counter whose largest idv is 41, cnt is 42, the row is set to 42 and 42 is
         // returned.
         idtable = lStmt.executeQuery("SELECT max(idv)+1 as cnt FROM pidentity WHERE idname='"+pIdName+"'");
         if (!idtable.next())
         {
            PsDebug.fail("PsDbConn.nextVal "+pIdName+". Id table not referenced");
         };   
         newid=idtable.getInt("cnt");
         lStmt.executeUpdate("UPDATE pidentity SET idv="+newid+" WHERE idname='"+pIdName+"'");
         }
         finally {lStmt.close();}
         }
         catch(SQLException sqlex)
         {
         // Unlike the other helpers, this one rethrows after logging, so a failed counter read or
         // update reaches the caller.
         PsDebug.fail("nextVal: "+pIdName+"\n          "+sqlex.getMessage());
         throw sqlex;
         }
         return(newid);
       }
    
      public String now()
      {
           // Returns the SQL text for the database's current-time function, to be spliced into a
           // query rather than used as a computed value.
           return "now()";
      }
   
   }
