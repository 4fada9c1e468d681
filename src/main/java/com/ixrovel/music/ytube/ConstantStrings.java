package com.ixrovel.music.ytube;

/**
 * The HTML pages the web player loads: the YouTube iframe player for one video (setVid) or for a
 * playlist (setPList). The player is kept in the page variable "player", and its ready and state
 * events are reported to JavaScriptInterface ("Interface").
 */
public class ConstantStrings {

    private static String VID = "";
    private static String PLIST = "";

    public static void setVid(String vid) {
        VID = vid;
    }

    public static void setPList(String pList) {
        PLIST = pList;
    }

    public static String getVideoHTML() {
        return page("videoId: '" + VID + "',");
    }

    public static String getPlayListHTML() {
        return page("playerVars: {listType: 'playlist', list: '" + PLIST + "'},");
    }

    private static String page(String source) {
        return "<!DOCTYPE html>\n"
                + "<html><head>\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<style>html,body{margin:0;padding:0;width:100%;height:100%;background:#000;}</style>\n"
                + "</head><body>\n"
                + "<div id=\"player\"></div>\n"
                + "<script>\n"
                + "var tag = document.createElement('script');\n"
                + "tag.src = \"https://www.youtube.com/iframe_api\";\n"
                + "document.body.appendChild(tag);\n"
                + "var player;\n"
                + "function onYouTubeIframeAPIReady() {\n"
                + "  player = new YT.Player('player', {\n"
                + "    height: '100%', width: '100%',\n"
                + "    " + source + "\n"
                + "    events: {\n"
                + "      'onReady': function(event) { event.target.playVideo(); window.Interface.onPlayerReady(); },\n"
                + "      'onStateChange': function(event) { window.Interface.showPlayerState(event.data); }\n"
                + "    }\n"
                + "  });\n"
                + "}\n"
                + "</script>\n"
                + "</body></html>";
    }
}
