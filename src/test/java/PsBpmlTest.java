/*
 * Generates BPML for fixture model 1 and checks its process name, version and date text. It then
 * parses the output with the JDK DOM parser, which proves the output is well-formed XML, and
 * counts its sequence and choice elements. An unknown model id raises SQLException, and even after
 * that failure no connection may be left open.
 */
import static org.junit.Assert.*;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;

public class PsBpmlTest extends PsTestBase
{

@Test
public void genBpmlWritesModel() throws Exception
  {
   String mark=queryValue("SELECT connection_id()");
   String bpml=PsBpml.genBpml(1);
   assertTrue(bpml.contains("<process name=\"Commande\">"));
   assertTrue(bpml.contains("Commande - version 2"));
   assertTrue(bpml.contains("<dublin:date>2026-01-15 10:30:00</dublin:date>"));
   // A choice element is named by a numeric id and holds the label as its text.
   assertTrue(bpml.contains("<choice name=\"103\">Demande</choice>"));
   Document doc=DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(bpml.getBytes(StandardCharsets.UTF_8)));
   assertEquals("process",doc.getDocumentElement().getTagName());
   assertEquals(4,doc.getElementsByTagName("sequence").getLength());
   assertEquals(5,doc.getElementsByTagName("choice").getLength());
   assertThrows(SQLException.class,()->PsBpml.genBpml(99));
   assertEquals(0,leftOpen(mark));
  }

}
