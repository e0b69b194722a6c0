// Stand-in for the host platform's JDOM 2 helpers.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Element string2Root(String xml, String encoding) throws JDOMException, IOException {
        return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(encoding))).getRootElement();
    }

    public static Document str2DocUTF8(String xml) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (JDOMException | IOException e) {
            throw EBExceiptionUtil.serviceException("XML parse failed: " + e.getMessage(), e);
        }
    }

    public static String doc2StrUTF8(Document document) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding("UTF-8")).outputString(document);
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static Element getUnNullChildElement(Element parent, String name) {
        Element child = parent.getChild(name);
        return child == null ? new Element(name) : child;
    }

    public static String getUnNullChildText(Element parent, String name) {
        String text = parent.getChildText(name);
        return text == null ? "" : text;
    }
}
