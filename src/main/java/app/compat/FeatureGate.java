/*
 * Decides whether a feature is on for a package. A gate is enabled when its subclass reports
 * platform support or, failing that, when the package is on a fixed allowlist. Each subclass fixes
 * support either by an SDK_INT threshold (27, 28, 29 or 33) or as a constant true or false. Every
 * gate, once constructed, adds itself to the shared static instances set. The allowlist is built
 * through the nested holder class when isAllowlisted first reads it.
 */
package app.compat;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;

public abstract class FeatureGate implements FeatureCheck {
  /**
   * The constructor adds every gate built to this registry, and no shown code removes entries. No
   * gate overrides equals, so two gates with the same names are still stored as separate entries.
   */
  public static final HashSet<FeatureCheck> instances = new HashSet();
  public final String featureName;
  public final String packageName;

  public FeatureGate(String featureName, String packageName) {
    this.featureName = featureName;
    this.packageName = packageName;
    // Registration happens in the base constructor, so an instance of any subclass is recorded.
    instances.add(this);
  }

  @Override
  public final boolean isEnabled() {
    // The short-circuit means the allowlist is read only when isSupported returns false.
    return this.isSupported() || this.isAllowlisted();
  }

  public abstract boolean isSupported();

  // On eng and userdebug builds a ":dev" entry in the allowlist also counts
  public boolean isAllowlisted() {
    HashSet<String> allowlist = FeatureGate.AllowlistHolder.allowlist;
    String name = this.packageName;
    // Example: for package "x.y", the method returns true if "x.y" is in the allowlist; otherwise
    // it returns false unless the build type qualifies and "x.y:dev" is listed.
    if (!allowlist.contains(name)) {
      String buildType = Build.TYPE;
      // This condition is false only when the build is eng or userdebug and the ":dev" key is
      // present, and only then does the code fall through to return true.
      if (!"eng".equals(buildType) && !"userdebug".equals(buildType) || !allowlist.contains(name.concat(":dev"))) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final String getFeatureName() {
    return this.featureName;
  }

  public static final class Api27Gate extends FeatureGate {
    public Api27Gate(String featureName, String packageName) {
      super(featureName, packageName);
    }

    @Override
    public final boolean isSupported() {
      boolean supported = false;
      // The check compares against the device's API level; for example, SDK_INT 28 passes here but
      // fails Api29Gate.
      if (Build.VERSION.SDK_INT >= 27) {
        supported = true;
      }

      return supported;
    }
  }

  public static final class Api28Gate extends FeatureGate {
    public Api28Gate(String featureName, String packageName) {
      super(featureName, packageName);
    }

    @Override
    public final boolean isSupported() {
      boolean supported = false;
      if (Build.VERSION.SDK_INT >= 28) {
        supported = true;
      }

      return supported;
    }
  }

  public static final class Api29Gate extends FeatureGate {
    public Api29Gate(String featureName, String packageName) {
      super(featureName, packageName);
    }

    @Override
    public final boolean isSupported() {
      boolean supported = false;
      if (Build.VERSION.SDK_INT >= 29) {
        supported = true;
      }

      return supported;
    }
  }

  public static class Api33Gate extends FeatureGate {
    public Api33Gate(String featureName, String packageName) {
      super(featureName, packageName);
    }

    @Override
    public final boolean isSupported() {
      boolean supported = false;
      if (Build.VERSION.SDK_INT >= 33) {
        supported = true;
      }

      return supported;
    }
  }

  /**
   * NeverGate can be enabled only through the allowlist.
   */
  public static class NeverGate extends FeatureGate {
    public NeverGate(String featureName, String packageName) {
      super(featureName, packageName);
    }

    @Override
    public final boolean isSupported() {
      return false;
    }
  }

  /**
   * PermanentGate, ReleasedGate and StableGate behave the same way: isEnabled is always true for
   * them and never reaches the allowlist.
   */
  public static final class PermanentGate extends FeatureGate {
    public PermanentGate(String featureName, String packageName) {
      super(featureName, packageName);
    }

    @Override
    public final boolean isSupported() {
      return true;
    }
  }

  public static final class ReleasedGate extends FeatureGate {
    public ReleasedGate(String featureName, String packageName) {
      super(featureName, packageName);
    }

    @Override
    public final boolean isSupported() {
      return true;
    }
  }

  public static final class StableGate extends FeatureGate {
    public StableGate(String featureName, String packageName) {
      super(featureName, packageName);
    }

    @Override
    public final boolean isSupported() {
      return true;
    }
  }

  public static final class AllowlistHolder {
    /**
     * Holder idiom: the set is filled from the default allowlist's packages when this class is
     * first used, not when FeatureGate loads.
     */
    public static final HashSet<String> allowlist = new HashSet(Arrays.asList(AllowlistSource.DefaultAllowlist.ALLOWLIST.getPackages()));
  }
}
