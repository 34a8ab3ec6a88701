/*
 * Loads the pworkgroup table once into a static cache of PsDataWkg rows and walks parent links in
 * it to find every descendant of a work group. The two grant listings go over each distinct work
 * group id, build a comma-separated id list of that group plus its descendants, and query pproc
 * with pempmap for processes in those groups, provided the login is mapped to the top group.
 * Process ids are gathered without duplicates. An SQLException goes to PsDebug.fail, and whatever
 * was gathered so far is returned.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class PsWorkGroup  {
	/**
	 * Shared by all instances, and null until the first load completes.
	 */
	private static Vector wkgrcache = null;

	/**
	 * Depth-first walk over the cache in its stored order. For example, with cached rows (2,
	 * parent 1), (3, parent 2) and (4, parent 1), parent 1 yields [2, 3, 4], because each child is
	 * followed at once by its own descendants.
	 */
	private void __listSubWorkGroup(Vector mgrouplist, int parent) {
		int s, i, id;
		PsDataWkg d;

		s = wkgrcache.size();
		for (i = 0; i < s; i++) {
			d = (PsDataWkg)wkgrcache.elementAt(i);
			if (d.wkgparent == parent) {
				id = d.wkgid;
				mgrouplist.addElement(new Integer(id));
				__listSubWorkGroup(mgrouplist, id);
			}
		}
	}


	/**
	 * The result excludes wkgid itself, and it is empty when the group has no children or loading
	 * fails.
	 */
	public Vector listSubWorkGroup(int wkgid) {
		Vector mgrouplist, rows;
		PsDbConn scx;
		ResultSet rcx;

		mgrouplist = new Vector();
		try {
			if (wkgrcache == null) {
				scx = PsDbMgr.newConnection();
				rcx = scx.sqlQueryR("SELECT * FROM pworkgroup");
				// The cache is set only once every row is read, so an SQLException mid-load leaves
				// it to the next call.
				rows = new Vector();
				while (rcx.next())
						rows.addElement(
							new PsDataWkg(
								rcx.getInt("wkgid"),
								rcx.getInt("wkgparent"),
								rcx.getString("wkgname")));
				scx.conn.close();
				wkgrcache = rows;
			}
			__listSubWorkGroup(mgrouplist, wkgid);
		} catch (SQLException exx) {
			PsDebug.fail("PsWorkGroup.listSubWorkGroup: SQLException: " + exx.getMessage());
		}
		return mgrouplist;
	}

	public Vector listProcAllGranted(String xlogin) {
		Vector v, wgv;
		int s, i, wgid;
		PsDbConn scx;
		ResultSet rcx, rpx;
		String wgstr;

		PsDebug.log("PsWorkGroup.listProcAllGranted(" + xlogin + ")");
		v = new Vector();
		try {
			scx = PsDbMgr.newConnection();
			rcx = scx.sqlQueryR("select distinct(wkgid) as wkgid from pworkgroup");
			// The prepared statements below run on the same connection while rcx is still being
			// read.
			Connection jdbc = rcx.getStatement().getConnection();
			while (rcx.next()) {
				wgid = rcx.getInt("wkgid");
				wgv = listSubWorkGroup(wgid);
				s = wgv.size();
				wgstr = String.valueOf(wgid);
				// Group 1 with descendants [2, 3] gives "1,2,3", and with none it gives "1".
				if (s > 0) wgstr += ",";
				for (i = 0; i < s; i++) {
					wgstr += String.valueOf(wgv.elementAt(i));
					if (i < s - 1) wgstr += ",";
				}
				// Only integers are concatenated into the IN list, while the group and login are
				// bound. The tables share no join column, so each process in the listed groups is
				// returned whenever some pempmap row maps the login to wgid.
				PreparedStatement pst = jdbc.prepareStatement("select pproc.procid from pproc,pempmap where pproc.wkgid in (" + wgstr + ") and pempmap.wkgid=? and pempmap.login=?");
				try {
					pst.setInt(1, wgid);
					pst.setString(2, xlogin);
					rpx = pst.executeQuery();
					// The contains check keeps ids unique across all groups by a linear scan per
					// row.
					while (rpx.next())
						if (!v.contains(new Integer(rpx.getInt("procid"))))
							v.addElement(new Integer(rpx.getInt("procid")));
				} finally {
					pst.close();
				}
			}
			scx.conn.close();
		} catch (SQLException exx) {
			PsDebug.fail("PsWorkGroup.listProcAllGranted: SQLException: " + exx.getMessage());
		}
		return v;
	}	

	public Vector listProcStartGranted(String xlogin) {
		Vector v, wgv;
		int s, i, wgid;
		PsDbConn scx;
		ResultSet rcx, rpx;
		String wgstr;

		PsDebug.log("PsWorkGroup.listProcStartGranted(" + xlogin + ")");
		v = new Vector();
		try {
			scx = PsDbMgr.newConnection();
			rcx = scx.sqlQueryR("select distinct(wkgid) as wkgid from pworkgroup");
			Connection jdbc = rcx.getStatement().getConnection();
			while (rcx.next()) {
				wgid = rcx.getInt("wkgid");
				wgv = listSubWorkGroup(wgid);
				s = wgv.size();
				wgstr = String.valueOf(wgid);
				if (s > 0) wgstr += ",";
				for (i = 0; i < s; i++) {
					wgstr += String.valueOf(wgv.elementAt(i));
					if (i < s - 1) wgstr += ",";
				}
				// This query differs from listProcAllGranted's only by the proctype=0 filter.
				PreparedStatement pst = jdbc.prepareStatement("select pproc.procid from pproc,pempmap where pproc.proctype=0 and pproc.wkgid in (" + wgstr + ") and pempmap.wkgid=? and pempmap.login=?");
				try {
					pst.setInt(1, wgid);
					pst.setString(2, xlogin);
					rpx = pst.executeQuery();
					while (rpx.next())
						if (!v.contains(new Integer(rpx.getInt("procid"))))
							v.addElement(new Integer(rpx.getInt("procid")));
				} finally {
					pst.close();
				}
			}
			scx.conn.close();
		} catch (SQLException exx) {
			PsDebug.fail("PsWorkGroup.listProcStartGranted: SQLException: " + exx.getMessage());
		}
		return v;
	}	

}
