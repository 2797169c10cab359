/*
 * Gives template code its error listener and its TemplateConfig settings.
 */
package template;

import templates.TemplateConfig;

public interface TemplateContext {

     TemplateErrorListener getErrorListener();

     TemplateConfig getConfig();

}
