package app.log;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HtmlLogger {

    /**
     * The format arguments are applied only when some are given. The message is not escaped, so any HTML
     * in it is rendered by the listener.
     */
    protected static void log(@NonNull Class<?> classe, @NonNull String message,
                              @Nullable Object... format) {
        if(format != null && format.length > 0){
            message = String.format(message, format);
        }
        Log.d(classe.getSimpleName(), message);
        if(listener != null){
            listener.onMessage(Html.fromHtml(String.format("<b>%s</b>: %s",
                    classe.getSimpleName(), message)));
        }
    }



    private static LogListener listener;


    public interface LogListener {
        void onMessage(Spanned spanned);
    }

}
