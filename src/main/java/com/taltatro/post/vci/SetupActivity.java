/*
 * Shows the setup screen and, on creation, pulls text out of a hard-coded HTML configuration page
 * with plain string searches, logging the page title and each network name listed in it. The page
 * is not handed to any view; it only feeds two Commons Lang lookups, which match exact tag text
 * rather than parsing HTML. A separate private method builds a Volley GET request with a
 * form-encoded Content-Type header and a five-second first timeout. It hands the request to the
 * shared queue from ApiRequest and reports failures through toasts, showing a server's error body
 * when one arrives.
 */
package com.taltatro.post.vci;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.taltatro.post.vci.utils.ApiRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SetupActivity extends AppCompatActivity{



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as Android requires every onCreate override to make it;
        // setContentView then inflates the screen's layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        // The page lists scanned networks, each as an anchor whose text is the network name,
        // followed by a span with its signal percentage. A GET form then carries the chosen name,
        // its password and messaging settings with preset defaults. Its inline script copies a
        // clicked anchor's text into the s field and moves focus to the p field.
        String page = "<!DOCTYPE html>\n" +
                "<!-- saved from url=(0024)http://192.168.4.1/wifi? -->\n" +
                "<html lang=\"en\" class=\"gr__192_168_4_1\">\n" +
                "    <head>\n" +
                "        <meta http-equiv=\"Content-Type\" content=\"text/html; charset=windows-1252\">\n" +
                "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">\n" +
                "        <title>Config ESP</title>\n" +
                "        <script>function c(l){document.getElementById('s').value=l.innerText||l.textContent;document.getElementById('p').focus();}</script>\n" +
                "        <style>.c{text-align: center;} div,input{padding:5px;font-size:1em;} input{width:95%;} body{text-align: center;font-family:verdana;} button{border:0;border-radius:0.3rem;background-color:#1fa3ec;color:#fff;line-height:2.4rem;font-size:1.2rem;width:100%;} .q{float: right;width: 64px;text-align: right;} .l{background: url(\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAMAAABEpIrGAAAALVBMVEX///8EBwfBwsLw8PAzNjaCg4NTVVUjJiZDRUUUFxdiZGSho6OSk5Pg4eFydHTCjaf3AAAAZElEQVQ4je2NSw7AIAhEBamKn97/uMXEGBvozkWb9C2Zx4xzWykBhFAeYp9gkLyZE0zIMno9n4g19hmdY39scwqVkOXaxph0ZCXQcqxSpgQpONa59wkRDOL93eAXvimwlbPbwwVAegLS1HGfZAAAAABJRU5ErkJggg==\") no-repeat left center;background-size: 1em;}</style>\n" +
                "    </head>\n" +
                "    <body data-gr-c-s-loaded=\"true\">\n" +
                "        <div style=\"text-align:left;display:inline-block;min-width:260px;\">\n" +
                "            <div>\n" +
                "                <a href=\"http://192.168.4.1/wifi?#p\" onclick=\"c(this)\">Station123</a>&nbsp;\n" +
                "                <span class=\"q l\">100%</span>\n" +
                "            </div>\n" +
                "            <div>\n" +
                "                <a href=\"http://192.168.4.1/wifi?#p\" onclick=\"c(this)\">TS-Wireless1</a>&nbsp;\n" +
                "                <span class=\"q l\">68%</span>\n" +
                "            </div>\n" +
                "            <div>\n" +
                "                <a href=\"http://192.168.4.1/wifi?#p\" onclick=\"c(this)\">JioFi2_A3CF2F</a>&nbsp;\n" +
                "                <span class=\"q l\">56%</span>\n" +
                "            </div>\n" +
                "            <div>\n" +
                "                <a href=\"http://192.168.4.1/wifi?#p\" onclick=\"c(this)\">HP-Print-92-Deskjet 3540 series</a>&nbsp;\n" +
                "                <span class=\"q \">24%</span>\n" +
                "            </div>\n" +
                "            <div>\n" +
                "                <a href=\"http://192.168.4.1/wifi?#p\" onclick=\"c(this)\">HomeNetwork</a>&nbsp;\n" +
                "                <span class=\"q l\">18%</span>\n" +
                "            </div>\n" +
                "            <br>\n" +
                "            <form method=\"get\" action=\"http://192.168.4.1/wifisave\">\n" +
                "                <input id=\"s\" name=\"s\" length=\"32\" placeholder=\"SSID\">\n" +
                "                <br>\n" +
                "                <input id=\"p\" name=\"p\" length=\"64\" type=\"password\" placeholder=\"password\">\n" +
                "                <br>\n" +
                "                <br>\n" +
                "                <input id=\"server\" name=\"server\" length=\"4\" placeholder=\"mqtt server\" value=\"broker.hivemq.com\">\n" +
                "                <br>\n" +
                "                <input id=\"port\" name=\"port\" length=\"5\" placeholder=\"mqtt port\" value=\"1883\">\n" +
                "                <br>\n" +
                "                <input id=\"serial\" name=\"serial\" length=\"1\" placeholder=\"serial number\" value=\"\">\n" +
                "                <br>\n" +
                "                <input id=\"slave_number_\" name=\"slave_number_\" length=\"1\" placeholder=\"Device number\" value=\"S1\">\n" +
                "                <br>\n" +
                "                <input id=\"mq_username\" name=\"mq_username\" length=\"1\" placeholder=\"mqtt username\" value=\"\">\n" +
                "                <br>\n" +
                "                <input id=\"mq_password\" name=\"mq_password\" length=\"1\" placeholder=\"mqtt password\" value=\"\">\n" +
                "                <br>\n" +
                "                <input id=\"topic_sub\" name=\"topic_sub\" length=\"1\" placeholder=\"topic sub\" value=\"S1_T_SUB\">\n" +
                "                <br>\n" +
                "                <input id=\"topic_pub\" name=\"topic_pub\" length=\"1\" placeholder=\"topic pub\" value=\"S1_T_PUB\">\n" +
                "                <br>\n" +
                "                <input id=\"sim_card\" name=\"sim_card\" length=\"1\" placeholder=\"your apn name\" value=\"APN NAME\">\n" +
                "                <br>\n" +
                "                <input id=\"using_gsm\" name=\"using_gsm\" length=\"1\" placeholder=\"are you using gsm\" value=\"0\">\n" +
                "                <br>\n" +
                "                <br>\n" +
                "                <button type=\"submit\">save</button>\n" +
                "            </form>\n" +
                "            <br>\n" +
                "            <div class=\"c\">\n" +
                "                <a href=\"http://192.168.4.1/wifi\">Scan</a>\n" +
                "            </div>\n" +
                "        </div>\n" +
                "    </body>\n" +
                "</html>";

        // substringBetween returns the text between the first opening title tag and the next
        // closing one, so only the first title in the page counts.
        String title = StringUtils.substringBetween(page, "<title>", "</title>");

        Log.e("title:", title);

        // substringsBetween collects every span between the full opening anchor tag and the next
        // closing anchor, in page order, so a match depends on the exact href and onclick text and
        // their order. Here it yields five names starting with Station123; the Scan link has a
        // different href, so it is left out.
        String[] wifis = StringUtils.substringsBetween(page, "<a href=\"http://192.168.4.1/wifi?#p\" onclick=\"c(this)\">","</a>");
        // Each name becomes its own log entry at error level under the same tag.
        for(String t: wifis )
            Log.e("wifi:", t);



    }

    /**
     * Public, void and taking one View: the signature Android needs for a method named by a
     * layout's onClick attribute.
     */
    public void  submit(View v){
    }

    /**
     * Builds one GET request, sets its timeout policy and enqueues it; the call returns at once
     * and any outcome arrives later through the listeners below.
     */
    private void signUp(String username, String password) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The generic message is shown for every failure, including timeouts and
                        // lost connections, before the error type is looked at.
                        Toast.makeText(getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                        NetworkResponse networkResponse = error.networkResponse;
                        // Only a ServerError that carries a response has a body to read; errors
                        // such as timeouts have no networkResponse, so they stop after the generic
                        // toast.
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                // The body bytes are decoded with the charset named in the
                                // response's Content-Type header, falling back to utf-8 when none
                                // is given; an unknown charset name raises
                                // UnsupportedEncodingException.
                                String res = new String(networkResponse.data,
                                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));

                                Toast.makeText(SetupActivity.this, res, Toast.LENGTH_SHORT).show();
                                // Parsing succeeds only if the body is a JSON object; plain text
                                // or a JSON array lands in the JSONException branch, after the raw
                                // body has already been toasted.
                                JSONObject obj = new JSONObject(res);

                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not a JSON object
                                e2.printStackTrace();
                            }
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {

                // Volley reads this map when it sends the request and adds each entry as an HTTP
                // header; a new map holding only Content-Type is built on each call.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }



        };

        // The app's one queue: its worker threads are started once.
        RequestQueue requestQueue = ApiRequest.queue(this);
        // The policy starts at 5000 ms; with Volley's default of one retry and a backoff
        // multiplier of 1, a retry adds the current timeout times the multiplier. So the first try
        // waits 5000 ms, the retry 10000 ms, and then the error listener runs. It is set before
        // the request is added so it is in place when a worker thread picks the request up.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // Adding hands the request to the queue's worker threads; from here it may be sent at any
        // moment, so changes made after this line race with the send.
        requestQueue.add(stringRequest);


    }


}
