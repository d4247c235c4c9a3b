// Stand-in for Google's native ad templates (part of an ad service, not rebuilt).
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        /**
         * Only build exists here, and it returns an empty style; the templates library's builder
         * also sets colors and typefaces.
         */
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
