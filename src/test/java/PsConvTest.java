/*
 * Unit tests of PsConv's date and text helpers; they need no database.
 */
import static org.junit.Assert.*;
import java.util.Calendar;
import org.junit.Test;

public class PsConvTest
{

@Test
public void parseSqlDate()
  {
   Calendar c=PsConv.parseSqlDate("2026-03-07 08:05:09");
   assertEquals(2026,c.get(Calendar.YEAR));
   assertEquals(Calendar.MARCH,c.get(Calendar.MONTH));
   assertEquals(7,c.get(Calendar.DAY_OF_MONTH));
   assertEquals(8,c.get(Calendar.HOUR_OF_DAY));
   assertEquals(5,c.get(Calendar.MINUTE));
   assertEquals(9,c.get(Calendar.SECOND));
  }

@Test
public void stringConversions()
  {
   // 90061 seconds is 86400 + 3600 + 60 + 1, so one day and 1:1:1.
   assertEquals("1d 1:1:1",PsConv.secondsFrom1970ToString(90061));
   // Quotes become \x27 and \x22 escapes and a backslash is doubled.
   assertEquals("it\\x27s \\x22a\\x22 \\\\",PsConv.c4JS("it's \"a\" \\"));
   // Dots, spaces and colons become underscores, and the accented letters lose their accents.
   assertEquals("v1_2_e_a_c",PsConv.c4FS("v1.2 \u00e9:\u00e0 \u00e7"));
  }

}
