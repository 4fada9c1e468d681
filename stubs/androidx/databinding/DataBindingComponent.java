// Stands for androidx.databinding.DataBindingComponent, which the data-binding compiler (part of the Android Gradle
// plugin, not served) generates for the app; databinding-runtime 9.0.0 names it but no served jar holds it. The
// app's binding adapters are all static, so the generated interface has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
