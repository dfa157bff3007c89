/*
 * SAX handler that collects one stream address per ASX ENTRY element. startDocument creates the
 * result list and the tag path stack, so it must run before the other callbacks, and getPlaylist
 * returns null until a parse starts. startElement pushes each tag and, for a REF whose path is
 * 'ASX->ENTRY->REF', copies its HREF attribute into mTmpStr. endElement pops the tag and appends
 * mTmpStr at the end of each ENTRY. An ENTRY without such a REF adds an empty string, and with
 * several REFs the last HREF wins.
 */
package com.Calteto.MicallBangladeshRadio;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class PlaylistParserASXXMLContentHandler extends DefaultHandler {
	private String mTitle = "";
	private ArrayList<String> mListArray = null;
	private String tagName = null;
	private playlistTagTmp tagNameStack =null;
	private String mTmpStr =null;
	
    public List<String> getPlaylist()
    {
        return mListArray;
    }

    // 接收文档的开始的通知。
    @Override
    public void startDocument() throws SAXException
    {
    	mListArray = new ArrayList<String>();
    	tagNameStack = new playlistTagTmp();
    }

    // 接收字符数据的通知。
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
		if (tagName != null) {
			 String str = new String(ch, start, length).trim();
		   if (tagName.equalsIgnoreCase("REF")) {
	       }
		}
    }

    // 接收元素开始的通知。
    // 每遇到一个开始标签，就把它压入堆栈，并且设置全局变量 tagName.
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
    {
    	tagNameStack.pushTag(localName);

    	if (localName.equalsIgnoreCase("ENTRY")) {
    		mTmpStr = "";
    	}
    	
        // Names and the path are compared ignoring case, so lowercase ASX markup matches too.
        if (localName.equalsIgnoreCase("REF") && (tagNameStack.getCurrentTag()).equalsIgnoreCase("ASX->ENTRY->REF") ) {
        	if( (atts != null) && (atts.getLength()>0) ) {
        		for (int i = 0; i < atts.getLength(); i++) {
        			 System.out.println("atts.getQName(i)" + atts.getQName(i));
        			if (atts.getQName(i).equalsIgnoreCase("HREF")) {
        				mTmpStr = atts.getValue(atts.getQName(i));
        			}
        		}
        	}
        }
        
        tagName = localName;
    }

    // 接收元素结束的通知。
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException
    {
    	tagNameStack.popTag();

        // 如果结束标签是 ENTRY,就把当前的地址加入到列表中。
        if (localName.equalsIgnoreCase("ENTRY"))
        {
        	mListArray.add(mTmpStr);
        	mTmpStr = "";
        }

        tagName = null;
    }
}
