/*
 * Reads the worksheet stored as `xl/worksheets/sheet1.xml` inside an .xlsx ZIP archive and returns
 * each row as one semicolon-joined string. `readXLSX2CSV` first checks whether
 * `xl/sharedStrings.xml` exists. If it does not, cell text is taken from each cell's `<t>`
 * element. If it does, the shared string table is first loaded into the static map, and
 * `extractSheetMitSharedStrings` then resolves cell indices against it. Every step opens the file
 * again as a new ZIP stream. Errors are logged, not rethrown, so callers may receive null, an
 * empty list or a partial list.
 */
package helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class XLSXReader {

    /**
     * Maps the position of each `<si>` element to the text of its first `<t>`. It is filled by
     * `readXLSX2CSV` before `extractSheetMitSharedStrings` reads it and is replaced on the next
     * call.
     */
    private static HashMap<Integer, String> sharedStrings;

    public static ArrayList<String> readXLSX2CSV(String pfad) {
        // The check runs here only for the log message; it opens and scans the archive once more.
        Hilfsfunktionen.myDebug("INFO Dateiname: " + pfad + " check: " + checkIfSharedStrings(new File(pfad)));
        // Stays null when an exception reaches the catch below, so callers get null rather than an
        // empty list in that case.
        ArrayList<String> lv = null;

        try {
            File fXlsxFile = new File(pfad);

            // This is also false when the file cannot be opened, because `checkIfSharedStrings`
            // logs the error and returns false; the branch below then returns an empty list.
            if (!checkIfSharedStrings(fXlsxFile)) {
                // Methode ohne shared-Strings
                lv = extractDataFromOhneSharedStrings(fXlsxFile);
            } else {
                // Methode mit shared-Strings
                sharedStrings = extractSharedStrings(fXlsxFile);
                // Must come after `extractSharedStrings`, because index lookups read the static
                // map filled there.
                lv = extractSheetMitSharedStrings(fXlsxFile);
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            // `ParserConfigurationException` can come from `setFeature` when the parser lacks that
            // feature; `SAXException` comes from malformed XML or a DOCTYPE in the sheet.
            Hilfsfunktionen.myDebug("FEHLER in readXLSX2CSV: " + e.getLocalizedMessage());
        }
        return lv;
    }

    private static ArrayList<String> extractDataFromOhneSharedStrings(File xlsxFile) throws ParserConfigurationException, SAXException {
        ArrayList<String> lv = new ArrayList<>();

        // File within ZipFile
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(xlsxFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Only this exact entry name is read; other sheets are ignored, and without it the
                // list stays empty.
                if (entry.getName().equals("xl/worksheets/sheet1.xml")) {
                    Hilfsfunktionen.myDebug("INFO sheet1.xml gefunden. Beginne mit dem Lesen...");
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // keine DOCTYPE-Deklarationen und damit keine externen Entities zulassen
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    // Parsing from the ZIP stream reads only the current entry, up to its end.
                    Document doc = builder.parse(zis);
                    doc.getDocumentElement().normalize();

                    // Rows come in document order, so list order matches sheet order.
                    NodeList rows = doc.getElementsByTagName("row");
                    Hilfsfunktionen.myDebug("INFO Size: " + rows.getLength());
                    // Gehe über jede Zeile (row)
                    for (int i = 0; i < rows.getLength(); i++) {
                        Hilfsfunktionen.myDebug("TEST Zeile " + i);
                        Node rowobj = rows.item(i);
                        if (rowobj.getNodeType() == Node.ELEMENT_NODE) {
                            Element rowelement = (Element) rowobj;

                            NodeList cells = rowelement.getElementsByTagName("c");

                            String zeile = "";
                            // Gehe über jede Zelle innerhalb der Zeile
                            for (int j = 0; j < cells.getLength(); j++) {
                                Element cellelement = (Element) cells.item(j);
                                // Gib den Inhalt der Zelle zurück
                                zeile += getCellValue(cellelement) + ";";
                            }
                            // Zeile zur Liste hinzufügen
                            lv.add(zeile);
                        }
                    }

                }
            }
        } catch (IOException ex) {
            Hilfsfunktionen.myDebug("FEHLER in extractDataFromSheet1(): " + ex.getLocalizedMessage());
        }

        return lv;
    }

    private static String getCellValue(Element cellelement) {
        NodeList tlistl = cellelement.getElementsByTagName("t");
        if (tlistl.getLength() > 0) {
            // Only the first `<t>` descendant is used; cells that hold their value only in `<v>`
            // give an empty string here.
            return tlistl.item(0).getTextContent();
        } else {
            return "";
        }
    }

    private static boolean checkIfSharedStrings(File xlsxFile) {
        boolean returnValue = false;

        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(xlsxFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.getName().equals("xl/sharedStrings.xml")) {
                    Hilfsfunktionen.myDebug("INFO sharedStrings.xml gefunden. Beginne mit dem Lesen...");
                    returnValue = true;
                    // Stops scanning at the first matching entry.
                    break;
                }
            }
        } catch (IOException ex) {
            // Read errors are logged and the method reports false.
            Hilfsfunktionen.myDebug("FEHLER in checkIfSharedStrings(): " + ex.getLocalizedMessage());
        }
        return returnValue;
    }

    /**
     * Lese die Datei 'sharedStrings.xml' aus
     *
     * @param xlsxFile
     * @return
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    private static HashMap<Integer, String> extractSharedStrings(File xlsxFile) throws IOException, ParserConfigurationException, SAXException {
        HashMap<Integer, String> map = new HashMap<>();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(xlsxFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.getName().equals("xl/sharedStrings.xml")) {
                    Hilfsfunktionen.myDebug("INFO sharedStrings.xml gefunden. Beginne mit dem Lesen...");
                    // Parse XML
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // keine DOCTYPE-Deklarationen und damit keine externen Entities zulassen
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(zis);
                    doc.getDocumentElement().normalize();

                    // Per the OOXML format, each `<si>` is one shared string, and cells of type
                    // "s" refer to it by zero-based position.
                    NodeList nodeList = doc.getElementsByTagName("si");

                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node node = nodeList.item(i);

                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) node;
                            NodeList children = element.getElementsByTagName("t");
                            if (children.getLength() > 0) {
                                String value = children.item(0).getTextContent();
                                // The key is the position among all `<si>` elements, so an `<si>`
                                // without `<t>` leaves a gap but does not shift later indices.
                                map.put(i, value);

                            }
                        }
                    }
                    // Stops before reading the rest of the archive.
                    break;  // Verlasse das erste While, ich habe die gesuchte Datei gelesen.
                }

            }
        }
        // Empty when the archive has no shared string entry.
        return map;
    }

    private static String getCellValueSS(Element cellelement) {
        // In this path the `<v>` text is either a shared string index or the literal value,
        // depending on the cell's `t` attribute.
        NodeList tlistl = cellelement.getElementsByTagName("v");
        if (tlistl.getLength() > 0) {
            return tlistl.item(0).getTextContent();
        } else {
            return "";
        }
    }

    private static ArrayList<String> extractSheetMitSharedStrings(File xlsxFile) throws ParserConfigurationException, SAXException {
        ArrayList<String> lv = new ArrayList<>();
        // File within ZipFile
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(xlsxFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.getName().equals("xl/worksheets/sheet1.xml")) {
                    Hilfsfunktionen.myDebug("INFO sheet1.xml gefunden. Beginne mit dem Lesen...");
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // keine DOCTYPE-Deklarationen und damit keine externen Entities zulassen
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(zis);
                    doc.getDocumentElement().normalize();

                    NodeList rows = doc.getElementsByTagName("row");
                    // Gehe über jede Zeile (row)
                    for (int i = 0; i < rows.getLength(); i++) {
                        Node rowobj = rows.item(i);
                        if (rowobj.getNodeType() == Node.ELEMENT_NODE) {
                            Element rowelement = (Element) rowobj;
                            NodeList cells = rowelement.getElementsByTagName("c");
                            String zeile = "";
                            // Gehe über jede Zelle innerhalb der Zeile
                            for (int j = 0; j < cells.getLength(); j++) {
                                Element cellelement = (Element) cells.item(j);
                                // Gib den Inhalt der Zelle zurück
                                String key = getCellValueSS(cellelement);
                                // Cells with a blank `<v>` are skipped without a separator, so
                                // later values move left in the joined row.
                                if (!key.isBlank()) {
                                    // For cells with t="s" the <v> text serves as the
                                    // shared-string index; other values are taken as they are.
                                    // Example: with entries "Name" and "Raum", values 0 and 1 give
                                    // "Name;Raum;" before the last ';' is removed.
                                    zeile += ("s".equals(cellelement.getAttribute("t")) ? sharedStrings.get(Integer.valueOf(key)) : key) + ";";
                                }
                            }
                            // Rows that produced no values are dropped; otherwise the trailing ";"
                            // is cut off, turning "a;b;" into "a;b".
                            if (!zeile.isBlank()) {
                                // Zeile ohne letztes Trennzeichen zur Liste hinzufügen
                                lv.add(zeile.substring(0, zeile.length() - 1));
                            }
                        }
                    }

                }
            }
        } catch (IOException ex) {
            Hilfsfunktionen.myDebug("FEHLER in extractSheetMitSharedStrings(): " + ex.getLocalizedMessage());
        }
        return lv;
    }

}
