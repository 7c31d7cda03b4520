package com.game.sdk.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class URLUtil {

	/**  
	 * 截取URL中的？以后的字符串部分 
	 * @param strURL 
	 * @return  
	 */
	private static String truncateUrlPage(String strURL){   
		String strAllParam=null;   
		if(TextUtils.isEmpty(strURL)){
			return strAllParam;
		}
		String[] arrSplit=null;  

		// Keys and values keep their case. Only the text between the first and second '?' is kept.
		strURL=strURL.trim();   

		arrSplit=strURL.split("[?]");   
		if(arrSplit.length>1){   
			if(arrSplit[1]!=null){   
				strAllParam=arrSplit[1];   
			}   
		}   

		return strAllParam;   
	}   

	/**
	 * 获取参数对应的键值对
	 * @param URL
	 * @return
	 */
	public static Map<String, String> getRequestParamMap(String URL){

		Map<String, String> mapRequest=null;   
		if(TextUtils.isEmpty(URL)){
			return mapRequest;
		}
		String strUrlParam=truncateUrlPage(URL);   

		if(TextUtils.isEmpty(strUrlParam)){   
			return mapRequest;   
		}  
		//每个键值为一组   
		mapRequest = new HashMap<String, String>();
		String[] arrSplit=null;   
		arrSplit=strUrlParam.split("[&]");   
		for(String strSplit:arrSplit){   
			String[] arrSplitEqual=null;              
			// Pairs without '=' are skipped. The split stops at the first '=', so "k=" gives "" and
			// "a=b=c" gives "b=c". A repeated key keeps its last value.
			arrSplitEqual= strSplit.split("[=]", 2); 

			//解析出键值   
			if(arrSplitEqual.length>1){   
				//正确解析   
				if(!TextUtils.isEmpty(arrSplitEqual[1])){
					mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);   
				}else{   
					mapRequest.put(arrSplitEqual[0], "");   
				}   
			}    
		}   
		return  mapRequest;      
	}
	
	/**
	 * With no '?', indexOf gives -1 and the whole string is scanned. Only a pair whose key is the
	 * name matches, and its value is what follows the first '='. The result is "" when no pair
	 * matches, and a null url throws.
	 */
	public static String getValueByName(String url, String name) {  
        String result = "";  
        int index = url.indexOf("?");  
        String temp = url.substring(index + 1);  
        String[] keyValue = temp.split("&");  
        for (String str : keyValue) {  
            if (str.startsWith(name + "=")) {  
                result = str.substring(name.length() + 1);  
                break;  
            }  
        }  
        return result;  
    }  
}
