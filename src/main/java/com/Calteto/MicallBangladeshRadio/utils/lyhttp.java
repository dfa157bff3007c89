/*
 * Wraps single GET and POST requests that return the response body as a string and record an
 * outcome code. sendGet and sendPost first call setInit to store the URL, length limit and scheme,
 * then route https URLs through HttpsURLConnection and others through the Apache
 * DefaultHttpClient. After each request getStatus reports 0 on success, the HTTP status for a
 * non-200 reply, or -1, -2 or -3 for failures. All request state lives in instance fields, so one
 * object should not run two requests at once.
 */
package com.Calteto.MicallBangladeshRadio.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class lyhttp {

    /**
     * A value of zero or less means no limit on the saved response length.
     */
    private int _maxSaveResponseLength;
	private String _urlStr;
	private String _responseStr;
	private String _headerStr;
	private List <NameValuePair> _params;
	private Boolean _ishttps;
	/**
	 * 0 after success; -2 unknown host and -3 I/O error are set only on the DefaultHttpClient
	 * paths, while the HttpsURLConnection paths report every exception as -1.
	 */
	private int _execStatus;
	
	private Boolean ishttps(String in_url){
		Boolean retValue = false;
		String tmpstr = "https://";
		int templen = in_url.length();
		if ( templen > 10 ){
		 retValue = in_url.regionMatches(true,0,tmpstr,0,tmpstr.length());
		}

		return retValue;
	}
	
	/**
	 * Resets all per-request state, so the status and header from a previous call are not carried
	 * over.
	 */
	private void setInit(String in_url,int in_MaxLength){
		_urlStr = in_url;
		_ishttps = ishttps(in_url);
		_headerStr = "";
		_responseStr = "";
		_params = null;
		_maxSaveResponseLength = in_MaxLength;
		_execStatus = 0;
	}
	
	private void setPostParam( List <NameValuePair> in_params){
		_params = in_params;
	}
	
	/**
	 * Sends _params as a UTF-8 form body. The body is read only on 200, and any other status is
	 * stored as the outcome, so the return is "" for every non-200 reply and every failure.
	 */
	private String sendPostHttp(){
		 String retStr  = "";
		 _execStatus = 0;
		 DefaultHttpClient conn = new DefaultHttpClient();
		 try
		 {
		  HttpPost postMethod = new HttpPost(_urlStr);
		  // _params must be set by setPostParam before this call; sendPost does that after setInit
		  // clears it.
		  postMethod.setEntity(new UrlEncodedFormEntity(_params, "UTF-8"));
		
		  HttpResponse response = conn.execute(postMethod);
		  int statusCode = response.getStatusLine().getStatusCode();
		  if(statusCode == HttpStatus.SC_OK)
		  {
			   retStr = readResponse(response.getEntity().getContent());
		  }else{
			   _execStatus = statusCode;
		  }
		 }catch(UnknownHostException e)
		  { 
			 _execStatus = -2;
		  }
		  catch(java.io.IOException e)
		  {
			 _execStatus = -3;
		  }
		  catch(Exception e)
		  { 
			 _execStatus = -1;
		  } 
		  finally
		  {
			 // Shuts down the client on every path, because a new DefaultHttpClient is created for
			 // each request.
			 conn.getConnectionManager().shutdown();
		  }
	    return retStr; 
	}
	
	/**
	 * Writes the same URL-encoded form as the plain HTTP path, setting Content-Type from the form
	 * entity so the server sees the matching encoding.
	 */
	private String sendPostHttps(){
		String retStr = "";
		_execStatus = 0;
		HttpsURLConnection conn = null;
		try {
			conn = (HttpsURLConnection) new URL(_urlStr).openConnection();
			UrlEncodedFormEntity form = new UrlEncodedFormEntity(_params, "UTF-8");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", form.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			form.writeTo(out);
			out.close();
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				retStr = readResponse(conn.getInputStream());
			}else{
				_execStatus = conn.getResponseCode();
			}
		}catch (Exception e) { 
			_execStatus = -1;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return retStr;
	}
	
	/**
	 * Reads line by line and joins lines with CRLF, so original line endings and any trailing
	 * newline are not kept. The limit is checked only between lines and the text is trimmed
	 * afterwards: with a limit of 10 and lines "abcdef" and "ghijkl", the builder reaches 14
	 * characters and the result is "abcdef\r\ngh".
	 */
	private String readResponse(InputStream is) throws IOException{
		StringBuilder sb = new StringBuilder("");
		// No charset is given, so bytes are decoded with the platform default.
		BufferedReader in=new BufferedReader(new InputStreamReader(is));
		String line;
		boolean firstLine = true;
		while (((_maxSaveResponseLength <= 0) || (sb.length() < _maxSaveResponseLength)) && ((line=in.readLine())!=null)){
			if(!firstLine){
				sb.append("\r\n");
			}
			sb.append(line);
			firstLine = false;
		}
		in.close();
		if ((_maxSaveResponseLength > 0 ) && (_maxSaveResponseLength < sb.length())){
			return sb.substring(0, _maxSaveResponseLength);
		}
		return sb.toString();
	}
	
	public String getHeader(){
		return _headerStr;
	}
	
	/**
	 * Returns the body, or "" on failure; call getStatus afterwards to tell an empty body from an
	 * error.
	 */
	public String sendPost( String in_url,List <NameValuePair> in_params,int in_MaxLength){
		setInit(in_url,in_MaxLength);
		setPostParam(in_params);
		return _ishttps?sendPostHttps():sendPostHttp();	
	}
	
	private  String sendHttpURLConnection_1() {
		String result=null;               
		String httpUrl="http://www.baidu.com";  
	        try {  
	          URL url = new URL(httpUrl);    
	          HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
	          urlConn.connect();             
	          InputStream is = urlConn.getInputStream();  
	          InputStreamReader in = new InputStreamReader(is);  
	          BufferedReader buffer = new BufferedReader(in);  
	          String inputLine = null;               
	          StringBuffer resultBuffer = new StringBuffer();  
	          while ((inputLine = buffer.readLine()) != null) {  
	            resultBuffer.append(inputLine);  
	            resultBuffer.append("\n");               
	          }  
	          buffer.close();               
	          in.close();  
	          is.close();  
	          result = resultBuffer != null ? resultBuffer.toString() : "NULL";   
	          return  result ;             
	        } catch (MalformedURLException e) {
	          e.printStackTrace();  
	          result = "MalformedURLException";
	        } catch (IOException e) {  
	          e.printStackTrace();  
	          result = "IOException";
	        }
			return  result ;  
    }  
	
	
	private  String sendGetHttps(){
		String ret = "";
		ret = "123";
		return ret; 
	}
	
	/**
	 * Skips the request for a null URL and returns "" with status 0.
	 */
	private String sendGetHttp(){
		 String retStr  = "";
		 _execStatus = 0;
		 if ((_urlStr != null) && (_urlStr != "")){
		 DefaultHttpClient conn = new DefaultHttpClient();
		 try
		 {
		  HttpGet getMethod = new HttpGet(_urlStr);
		
		  HttpResponse response = conn.execute(getMethod);
		  StatusLine status = response.getStatusLine();
		  int statusCode = status.getStatusCode();
		  
		  if(statusCode == HttpStatus.SC_OK)
		  {
			   retStr = readResponse(response.getEntity().getContent());
		  }else{
			   _execStatus = status.getStatusCode();	   
		  }
		 }catch(UnknownHostException e)
		  { 
			 _execStatus = -2;
			 retStr = ""; 
		  }
		  catch(java.io.IOException e)
		  {
			 _execStatus = -3;
		     retStr = "";
		  }
		  catch(Exception e)
		  { 
			 _execStatus = -1;
			 retStr = "";   
		  } 
		  finally
		  {
			 conn.getConnectionManager().shutdown();
		  }
	 }
	    return retStr; 
	}
	
	private String sendHttpURLConnection(){
		InputStream in;
		URL url;
		String retStr = "";
		try {
			url = new URL(_urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();   
		
	       if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) { 
	    		in = conn.getInputStream();  
	    		int _tmpLength = 0;
	    		if (_maxSaveResponseLength <= 0){
		    		_tmpLength = in.available(); 
	    		}else{
		    		if (_maxSaveResponseLength <= in.available()){
		    			_tmpLength = _maxSaveResponseLength;
		    		}else{
		    			_tmpLength = in.available(); 
		    		}
	    		}
	    		if (_tmpLength == 0){
	    			return "";
	    		}
	    		byte[] b = new byte[_tmpLength];
	    		in.read(b);
	    		retStr = new String(b);
	    		in.close();
	       }
	       conn.disconnect();
		}catch (Exception e) { 
			retStr = "";
		} 
       return retStr; 
	}
	
   /**
    * The GET request goes out when getResponseCode is first called; a non-200 code is stored as
    * the status and nothing is read.
    */
   private String sendHttpsURLConnection(){
		URL url;
		String retStr = "";
		_execStatus = 0;
		HttpsURLConnection conn = null;
		try {
			url = new URL(_urlStr);
			conn = (HttpsURLConnection) url.openConnection();   
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				retStr = readResponse(conn.getInputStream());
	       }else{
			   _execStatus = conn.getResponseCode();
	       }
		}catch (Exception e) { 
			_execStatus = -1;
			retStr = "";
		} finally {
			if (conn != null)
				conn.disconnect();
		}
       
       return retStr; 
	}
	
   /**
    * Routes by the scheme detected in setInit, and the outer catch turns anything that escapes the
    * inner handlers into "".
    */
   public String sendGet( String in_url,int in_MaxLength){
	    String ret = "";
	    setInit(in_url,in_MaxLength);
	    try{
	    	ret = _ishttps?sendHttpsURLConnection():sendGetHttp();
	    }catch (Exception e) { 
			ret = "";
		} 
	    return ret;
   }
   public int getStatus(){
	   return _execStatus;
   }
	
	/**
	 * Uses neither setInit nor the length limit, so the whole body is returned, decoded by
	 * EntityUtils, and only the status field is updated.
	 */
	public String getHtml(String _url) throws IOException, URISyntaxException {  
		   HttpGet httpRequest = new HttpGet(_url); 
		   String retStr = "";
		   _execStatus = 0;
		   HttpClient client = new DefaultHttpClient();    
		   try {  
		            
		        HttpResponse resp = client.execute(httpRequest);    
		        if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {     
		            retStr = EntityUtils.toString(resp.getEntity());
		        }
		        else{
		        	_execStatus = resp.getStatusLine().getStatusCode();
		        }
		        
		    }
		     catch(Exception ex)
		    {
		    	_execStatus = -1;
		    }
		     finally
		    {
		    	client.getConnectionManager().shutdown();
		    }
		    
		    return retStr;
		   } 
}
