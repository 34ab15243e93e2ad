// Stand-in for the unserved thirdparty.ui.commons.core.state library: marks a field that
// StateSaver writes into the saved-instance Bundle and reads back.
package thirdparty.ui.commons.core.state;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SavedState {
}
