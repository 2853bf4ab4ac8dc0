/*
 * Token response, with the expiry key mapped through Gson's SerializedName, plus a check of
 * whether the token has expired. isExpired parses the expiry as a GMT date text in the US locale.
 * Any parse failure is treated as already expired.
 */
package solderel.topya.Model;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Token implements Serializable {
    public String access_token;

    public int expires_in;

    public String refresh_token;
    public String error;

    public String error_description;

    /**
     * The JSON key starts with a dot, so the field needs an explicit name mapping.
     */
    @SerializedName(".expires")
    public String expires;

    public long timestamp = 0l;

    public boolean isExpired(Context mContext) {
        final DateFormat readFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        readFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        Date date = null;

        try {

            date = readFormat.parse(expires);


        } catch (Exception e) {
            // Falling back to one second in the past makes an unparseable or null expiry count as
            // expired.
            date = new Date(System.currentTimeMillis() - 1000);
            e.printStackTrace();

        }


        // The token counts as valid only while now is strictly before the expiry; an equal instant
        // counts as expired.
        if (new Date(System.currentTimeMillis()).before(date)) {
            Log.d("Datee before ", "false");
            return false;
        }

        Log.d("Datee before ", "true");
        return true;

    }


}
