/*
 * Final, empty subclass that inherits HtmlLogger's static logging unchanged.
 */
package app.log;

public final class AppHtmlLogger extends HtmlLogger {

}
