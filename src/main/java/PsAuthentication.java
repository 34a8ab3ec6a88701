/*
 * Checks a login and password against the joined employee and password tables and, on a match,
 * keeps that employee's id, names, email, login and role for the getters. Each logon starts with
 * reset, so a failed attempt leaves id -1 and empty strings. The password is hashed with PsMD5
 * before the query compares it.
 */
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PsAuthentication{
        private int Id;
        private String Login;
        private String Fname;
        private String Lname;
        private String Email;
        private String Role;

	public PsAuthentication(){
		reset();	
	}

        public void reset(){
		Id		= -1;
		Login	= "";
		Fname	= "";
		Lname	= "";
		Email	= "";
		Role	= ""; 
	}

	public boolean logon(String login, String passwd){

		ResultSet rs=null;
		PsDbConn conn;
		
		reset();
         	
		try {
			String passwdHash;
			passwdHash=PsMD5.encode(passwd);
			conn=PsDbMgr.newConnection();
			// login and hash are parameters, so the login cannot break out of the SQL
                      PreparedStatement pst=conn.conn.prepareStatement("SELECT "+
					"pemployee.emplid as eid"+
					",pemployee.* "+
					",pemppasswd.* "+
					"FROM pemployee,pemppasswd "+
					"WHERE pemployee.emplid=pemppasswd.emplid AND "+
					"login=? and passwd=?");
			pst.setString(1, login);
			pst.setString(2, passwdHash);
			rs=pst.executeQuery();
			
			// No row means no login/hash pair matched; if several rows match, only the first is
			// read.
			if (!rs.next()) {
				PsDebug.msg("PsAuthentication.Logon "+login+" : failed");
				conn.conn.close();
				return false;
			}
			PsDebug.msg("PsAuthencation.Logon "+login+" : ok");

				// The eid alias exists because both joined tables carry an emplid column.
				Id	    = rs.getInt("eid");
				Fname	= rs.getString("fname");
				Lname	= rs.getString("lname");
				Email	= rs.getString("email");
				Login	= rs.getString("login");
				Role	= rs.getString("roleid");
				conn.conn.close();

				} 
			catch (SQLException ex) {
				PsDebug.fail("PsAuthentication.Logon "+login+" : SQLexception:"+ex.getMessage());
				return false;
			}

			PsDebug.log("PSAuthentication was successful");
			return true;
		}

	public int getId(){
		return Id;
	}

        public String getFname(){
		return Fname;
	}

        public String getLname(){
      		return Lname;
	}

        public String getEmail(){
      		return Email;
	}
    
        public String getLogin(){
		return Login;
	}

        /**
         * Role holds the roleid text; after reset it is empty, so getRole then throws
         * NumberFormatException.
         */
        public int getRole(){
		return Integer.valueOf(Role);
	}

}
