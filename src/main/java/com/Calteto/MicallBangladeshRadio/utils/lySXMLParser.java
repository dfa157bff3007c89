/*
 * Parses a downloaded XML document into header values and a list of item maps. parseXml walks only
 * the root element's direct children, storing the text of level, forward, lang, ilang, citem and
 * cstations elements in package-visible fields and handing each item element to parseXmlItem. Each
 * item becomes a HashMap from child tag name to text, plus its type attribute, appended to
 * itemArray. itemArray keeps growing across parseXml calls until resetData replaces it, so callers
 * that reparse should reset first.
 */
package com.Calteto.MicallBangladeshRadio.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class lySXMLParser  {
	 public String lab_lev = "level";
	 public String lab_for = "forward";
	 public String lab_lang = "lang";
	 public String lab_ilang = "ilang";
	 public String lab_citem = "citem";
	 public String lab_cstations = "cstations";
	 public String lab_item = "item";
	 public String lab_item_attr = "type";
	 /**
	  * Tag names expected inside an item; parseXmlItem keys its maps by the actual tag names, so
	  * these match map keys only when the XML uses exactly these names.
	  */
	 public String lab_n_sid = "sid";
	 public String lab_n_title = "title";
	 public String lab_n_accessurl = "accessurl";
	 public String lab_n_nextcstation = "nextcstation";
     
	 public String lab_l_sid = "sid";
	 public String lab_l_title = "title";
	 public String lab_l_accessurl = "accessurl";
	 public String lab_l_suffix = "suffix";
	 public String lab_l_flag = "flag";
	 public String lab_l_icon = "icon";
	 public String lab_l_genreid = "genreid";
	 public String lab_l_genrename = "genrename";
	 public String lab_l_locationid = "locationid";
	 public String lab_l_locationname = "locationname";
	 public String lab_l_cityid = "cityid";
     public String lab_l_cityname = "cityname";
     public String lab_l_description = "description";
     public String lab_l_streaminglang = "streaminglang";
     public String lab_l_bandwidth = "bandwidth";
	 
	
	/**
	 * Parsed header values, each overwritten when its element appears again under the root; an
	 * element with no usable text sets level to "0" and the others to a single space.
	 */
	String c_lev = "";
	String c_for = "";
	String c_lang = "";
	String c_ilang = "";
	String c_citem = "";
	String c_cstations = "";
	String c_item = "";
	/**
	 * Holds the last type attribute seen, so an item without one reuses the previous item's type,
	 * or "" if none has appeared yet.
	 */
	String c_item_attr = "";
	
	public ArrayList itemArray = new ArrayList();
	
	/**
	 * Builds one map per item element and appends it to itemArray. Only child elements whose first
	 * child is a plain text node are recorded; empty elements are left out. For item type="1" with
	 * children title and sid, the map holds type="1", title and sid with their text.
	 */
	private void parseXmlItem(Element myItem){
		String nodeName ;
		if (myItem != null)
		{
			if (myItem.hasAttribute(lab_item_attr))
				c_item_attr = myItem.getAttribute(lab_item_attr);
			
			// The type key goes in first, so a child element also named type would overwrite it.
			Map map = new HashMap();
		    map.put(lab_item_attr,c_item_attr);
		    
		    NodeList nodelist = myItem.getChildNodes();
			
			for(int j=0; j<nodelist.getLength(); j++){
				Node node = nodelist.item(j);
					if ( node instanceof Element) {
						nodeName = ((Element)node).getTagName(); 
						if ((node.getFirstChild() != null) && (node.getFirstChild().getNodeType() == Node.TEXT_NODE))
						{	
							if (((Text)node.getFirstChild()).getNodeValue() != null)
								map.put(nodeName,((Text)node.getFirstChild()).getNodeValue() );
							else
								map.put(nodeName," " );
								
						}		
					}	
			}
			// Called once per item element, so items are appended in document order.
			itemArray.add(map); 
		}	
	}
	
	/**
	 * Replaces the list with a fresh one, so a list a caller already fetched from itemArray is
	 * emptied by clear() and then no longer shared.
	 */
	public void resetData(){
		itemArray.clear();
		itemArray = new ArrayList();
	}
	
	public void debugOutputItem(Map itemdata){	
		if (itemdata != null)
	   {
		    // Maps built by parseXmlItem always contain the type key, so this lookup has a value;
		    // a map from elsewhere without it would throw here.
		    String attType = itemdata.get(lab_item_attr).toString();
		    if ( attType.equals("0")){
            }else if ( attType.equals("1")){
            	
            	return;
            }else{
            	
            	return;
            }
	   }
	}
	
	/**
	 * Passes every stored item map, in insertion order, to debugOutputItem.
	 */
	public void debugOutput(){
		for(int i=0;i<itemArray.size();i++ ) {   
			Map itmap = (Map) itemArray.get(i);  	
		    debugOutputItem( itmap );
		}
	}
	
	/**
	 * Parses the whole input into a DOM tree before reading it. Only the root's direct children
	 * are examined and their tag names are matched case-insensitively, so item elements nested
	 * deeper are not collected.
	 */
	public void parseXml(InputSource inputsource) throws ParserConfigurationException, SAXException, IOException
	{    
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();    
		// Do not resolve external entities from the downloaded XML
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
		// If the features above were not supported, the builder is still created and parsing goes
		// ahead without them.
		DocumentBuilder db = dbf.newDocumentBuilder();      
		Document doc = db.parse(inputsource);
		NodeList nodelist = null;
		String nodeName ;
		
		// A document without a root element leaves nodelist null, so nothing is parsed and the
		// fields keep their previous values.
		if ( doc.getDocumentElement() != null)
			nodelist = doc.getDocumentElement().getChildNodes();
		
	
		if (nodelist != null){
		    for(int i=0; i<nodelist.getLength(); i++){
			    	Node node = nodelist.item(i);
			    	if ( node instanceof Element) {
				    	nodeName = ((Element)node).getTagName(); 
					    	if (nodeName.equalsIgnoreCase(lab_lev)){    
					    		c_lev = "0"; 
					    		 // Only the first child is read, so text split by a comment or
					    		 // child element before it is taken only up to that point.
					    		 if ((node.getFirstChild() != null) && (node.getFirstChild().getNodeType() == Node.TEXT_NODE)){	
					    			 if (((Text)node.getFirstChild()).getNodeValue() != null){
					    				 if ( ((Text)node.getFirstChild()).getNodeValue() != "")
					    				  c_lev = ((Text)node.getFirstChild()).getNodeValue();
					    			 }
					    		 }	
					    	}else if (nodeName.equalsIgnoreCase(lab_for)){
					    		c_for = " "; 
					    		 if ((node.getFirstChild() != null) && (node.getFirstChild().getNodeType() == Node.TEXT_NODE)){	
					    			 if (((Text)node.getFirstChild()).getNodeValue() != null){
					    				 if ( ((Text)node.getFirstChild()).getNodeValue() != "")
					    				  c_for = ((Text)node.getFirstChild()).getNodeValue();
					    			 }
					    		 }	
					    	}else if (nodeName.equalsIgnoreCase(lab_lang)){
					    		c_lang = " "; 
					    		 if ((node.getFirstChild() != null) && (node.getFirstChild().getNodeType() == Node.TEXT_NODE)){	
					    			 if (((Text)node.getFirstChild()).getNodeValue() != null){
					    				 if ( ((Text)node.getFirstChild()).getNodeValue() != "")
					    				  c_lang = ((Text)node.getFirstChild()).getNodeValue();
					    			 }
					    		 }	
					    	}else if (nodeName.equalsIgnoreCase(lab_ilang)){
					    		c_ilang = " "; 
					    		 if ((node.getFirstChild() != null) && (node.getFirstChild().getNodeType() == Node.TEXT_NODE)){	
					    			 if (((Text)node.getFirstChild()).getNodeValue() != null){
					    				 if ( ((Text)node.getFirstChild()).getNodeValue() != "")
					    				  c_ilang = ((Text)node.getFirstChild()).getNodeValue();
					    			 }
					    		 }	
					    	}else if (nodeName.equalsIgnoreCase(lab_citem)){
					    		c_citem = " "; 
					    		 if ((node.getFirstChild() != null) && (node.getFirstChild().getNodeType() == Node.TEXT_NODE)){	
					    			 if (((Text)node.getFirstChild()).getNodeValue() != null){
					    				 if ( ((Text)node.getFirstChild()).getNodeValue() != "")
					    				  c_citem = ((Text)node.getFirstChild()).getNodeValue();
					    			 }
					    		 }	
					    	}else if(nodeName.equalsIgnoreCase(lab_cstations)){
					    		c_cstations = " "; 
					    		 if ((node.getFirstChild() != null) && (node.getFirstChild().getNodeType() == Node.TEXT_NODE)){	
					    			 if (((Text)node.getFirstChild()).getNodeValue() != null){
					    				 if ( ((Text)node.getFirstChild()).getNodeValue() != "")
					    				  c_cstations = ((Text)node.getFirstChild()).getNodeValue();
					    			 }
					    		 }	
					    	}else if(nodeName.equalsIgnoreCase(lab_item)){
					    		// Item elements go to parseXmlItem, which appends to itemArray
					    		// rather than replacing it.
					    		parseXmlItem((Element)node);
					    	}
			    	}	
				    	
		    }
		}
	}
	
	/**
	 * Walks the tree depth-first from root and prints every text node that is not blank after
	 * trimming, so indentation between tags is skipped.
	 */
	public static void Iterator(Element root)
	{
		NodeList nodelist = root.getChildNodes();
		for (int i = 0; i < nodelist.getLength(); i++)
		{
			Node node = nodelist.item(i);
			if (node instanceof Text)
			{
				String value = node.getNodeValue();
				if (null == value || value.trim().equals(""))
					continue;
				System.out.println("Node.Text:" + value);
			}
			if (node instanceof Element)
			   Iterator((Element) node);
		}
	} 
	
}
