/*
 * Holds a tab's tag and class; arguments is always null because the only constructor sets it so.
 */
package cn.jalmeria.zstar;

import android.os.Bundle;

final class TabInfo {
    final Class type;
    final Bundle arguments;
    private final String tag;

    TabInfo(final String tag, final Class type) {
        this.tag = tag;
        this.type = type;
        this.arguments = null;
    }
}
