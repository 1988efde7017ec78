/*
 * Downloads a page with an HTTP GET off the UI thread and hands it back as an InputStream.
 * doInBackground fetches the first URL argument through getHtml. onPostExecute then passes the
 * result, or null if anything failed, to the notifier given to the constructor.
 */
package com.fentalix.tool;

import android.os.AsyncTask;

import com.interfaces.GetHtmlFormNetOverNotifier;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetHtmlFromNetTask extends AsyncTask<String, Void, InputStream> {
    
    private GetHtmlFormNetOverNotifier mGetHtmlFormNetOverNotifier;
    
    public GetHtmlFromNetTask(GetHtmlFormNetOverNotifier getHtmlFormNetOverNotifier){
        mGetHtmlFormNetOverNotifier = getHtmlFormNetOverNotifier;
    }
    
    @Override
    protected InputStream doInBackground(String... params) {
        
        // Only the first parameter is used, so execute must be given at least one URL.
        return getHtml(params[0]);
    }

    protected void onPostExecute(InputStream result) {
        mGetHtmlFormNetOverNotifier.onGetHtmlFormNetOver(result);
    }
    
    private InputStream getHtml(String url){
        
        InputStream is = null;
        
        try {
            URI u = new URI(url);
            
            DefaultHttpClient httpclient = new DefaultHttpClient();
            
            HttpGet httpget = new HttpGet(u);
            
            ResponseHandler<String> responseHandler = new BasicResponseHandler();
            
            // BasicResponseHandler returns the body as a string and throws for error status codes,
            // so those land in the catch below and yield null.
            String content = httpclient.execute(httpget, responseHandler);
            
            // Turns the entity prefix "&amp;" into a plain "&". Any text that contains "amp;"
            // loses it too.
            content = content.replace("amp;", "");
            
            // The text is encoded as UTF-8 bytes and decoded again with the platform default
            // charset. StringUtils then turns it back into bytes, also with the default charset.
            content = new String(content.getBytes("UTF-8"));
            
            is = StringUtils.changeStringToInputStream(content);
            
        } catch (Exception e) {
            // Any failure, from a bad URI to a network error, is only logged, and null is
            // returned.
            e.printStackTrace();
        }
        
        return is;
    }
}
