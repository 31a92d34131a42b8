/*
 * Declares an empty abstract base type that holds no state or behavior.
 */
package com.talletor.fzjy.app.activity.gardatec.activity;

public abstract class GardaTecActivityBase {
}
