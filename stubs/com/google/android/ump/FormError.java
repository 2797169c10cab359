// Stand-in for Google UMP consent (com.google.android.ump.FormError): a type only (the stand-in update does not fail).
package com.google.android.ump;

public final class FormError {
}
