// Working replacement for EasyPermissions' @AfterPermissionGranted (pub.devrel.easypermissions; the
// library is not served by Maven Central): marks a no-argument method that
// EasyPermissions.onRequestPermissionsResult runs once every permission of the request with this
// code has been granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
