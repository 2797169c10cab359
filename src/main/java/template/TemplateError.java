/*
 * Kinds of problem a template step can report, from missing inputs to failed dependencies.
 */
package template;

public enum TemplateError {

    MISSING_TEMPLATE,
    MISSING_VALUE,
    MISSING_VARIABLE,
    TYPE_MISMATCH,
    INVALID_VALUE,
    DEPENDENCY_FAILED

}
