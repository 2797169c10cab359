package templates;

/**
 * The templates a TemplateContext parses against.
 */
public interface TemplateConfig {
}
