/*
 * Supplies the ML Kit private shared preferences file, reading it from device-protected storage
 * when storage encryption is active. Its component requires MlKitContext and Context and is built
 * through ComponentFactory, which passes the container's Context to the constructor.
 */
package mlkit.common;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class StorageContextProvider {

    public static final Component<?> component;

    static {
        Component.Builder builder = Component.builder(StorageContextProvider.class);
        builder.add(Dependency.required(MlKitContext.class));
        builder.add(Dependency.required(Context.class));
        builder.factory(ComponentFactory.instance);
        component = builder.build();
    }

    public final Context context;


    public StorageContextProvider(Context context) {
        this.context = context;
    }

    public final SharedPreferences getPreferences() {
        DevicePolicyManager devicePolicyManager =
                (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        Context contextToRead;

        // Without a device policy service the encryption status cannot be checked, so the plain
        // context is used.
        if (devicePolicyManager == null) {


            contextToRead = context;

        } else {


            int storageEncryptionStatus = devicePolicyManager.getStorageEncryptionStatus();
            // Only the two listed active states switch storage; any other status, such as inactive
            // or unsupported, keeps the ordinary credential-protected file.
            if (storageEncryptionStatus != DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE
                    && storageEncryptionStatus != DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER) {


                contextToRead = context;

            } else {

                Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
                // Moves an existing file into device-protected storage before reading, so values
                // written earlier to ordinary storage are kept.
                deviceProtectedContext.moveSharedPreferencesFrom(context, "com.google.mlkit.internal");
                contextToRead = deviceProtectedContext;
            }
        }
        // Both branches use the same file name, so data moved by the branch above stays readable.
        return contextToRead.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE);
    }
}
