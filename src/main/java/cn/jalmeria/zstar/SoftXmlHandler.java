/*
 * SAX handler that turns a sequence of MSoft XML elements into AccountDetail objects.
 * startDocument creates the result list and the text buffer, startElement begins a new
 * AccountDetail for each MSoft and empties the buffer for every element, characters accumulates
 * element text, and endElement copies the buffered text into the field matching the closing tag or
 * appends the finished record. getSofts returns the list once parsing is done.
 */
package cn.jalmeria.zstar;

import cn.jalmeria.zstar.model.account.AccountDetail;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class SoftXmlHandler extends DefaultHandler {
    final SoftParser parser;

    private AccountDetail current;
    private List softs;
    private StringBuilder text;
    
    /**
     * Null until startDocument has run.
     */
    public final List getSofts() {
		return softs;
	}
    
    @Override
    public final void characters(final char[] ch, final int start, final int length) throws SAXException {
        super.characters(ch, start, length);
        // Text of one element can arrive over several calls, so it is appended rather than
        // replaced.
        text.append(ch, start, length);
    }

    @Override
    public final void endElement(final String uri, final String localName, final String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equals("id")) {
            // Field tags are only expected inside an MSoft; before the first MSoft current is
            // null.
            current.setId(text.toString());
        }
        else if (localName.equals("name")) {
            current.setName(text.toString());
        }
        else if (localName.equals("describe")) {
            current.setDescription(text.toString());
        }
        else if (localName.equals("fileSize")) {
            current.setFileSize(text.toString());
        }
        else if (localName.equals("icon")) {
            current.setIcon(text.toString());
        }
        else if (localName.equals("url")) {
            current.setUrl(text.toString());
        }
        else if (localName.equals("versions")) {
            current.setVersions(text.toString());
        }
        else if (localName.equals("MSoft")) {
            // The record is added only when its MSoft closes, after its child fields have been
            // set.
            softs.add(current);
        }
    }

    @Override
    public final void startDocument() throws SAXException {
        super.startDocument();
        softs = new ArrayList();
        text = new StringBuilder();
    }

    @Override
    public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals("MSoft")) {
            current = new AccountDetail();
        }
        // Clearing on every start tag means the buffer holds just the text since the latest start
        // tag, e.g. <name>Foo</name> yields "Foo".
        text.setLength(0);
    }

    private SoftXmlHandler(final SoftParser parser) {
        this.parser = parser;
    }

    /**
     * The byte argument is not used; this simply delegates to the private constructor.
     */
    SoftXmlHandler(final SoftParser parser, byte marker) {
        this(parser);
    }
}
