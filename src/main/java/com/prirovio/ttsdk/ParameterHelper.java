/*
 * Base for wrappers that keep LiveCore builder settings in a Parameter. The constructor seeds it
 * through the subclass's fillParameter, getParameter returns a copy, and setParameter copies
 * values into it.
 */
package com.prirovio.ttsdk;

import com.prirovio.common.Parameter;
import com.ss.avframework.livestreamv2.core.LiveCore;

public abstract class ParameterHelper {
    protected LiveCore.Builder mBuilder;
    protected Parameter mParameter = new Parameter();

    public ParameterHelper(LiveCore.Builder builder) {
        mBuilder = builder;
        // This runs before the subclass constructor body, so fillParameter can rely only on
        // base-class fields.
        fillParameter(mBuilder);
    }

    protected abstract void fillParameter(LiveCore.Builder builder);

    public Parameter getParameter() {
        Parameter ret = new Parameter();
        mParameter.copyTo(ret);
        return ret;
    }

    public void setParameter(Parameter parameter) {
        if (parameter == null) {
            return;
        }
        parameter.copyTo(mParameter);
    }

    protected abstract void setupParameter(Parameter paramParameter);
}
