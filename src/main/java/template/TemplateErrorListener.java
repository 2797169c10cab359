package template;

import com.applovin.impl.sdk.ad.g_2;

public interface TemplateErrorListener {

    /**
     * One instance shared by every implementer, since it is an interface constant.
     */
    g_2 DEFAULT_HANDLER = new g_2(13);

    void reportError(Exception e);

    void reportFailure(Exception e);

}
