// Stand-in for the unserved android-commons library (com.alexvasilkov): marks a field that
// InstanceStateManager writes into the saved-instance Bundle and reads back.
package com.alexvasilkov.android.commons.state;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InstanceState {
}
