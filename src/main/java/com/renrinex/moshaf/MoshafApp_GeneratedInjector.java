/*
 * Declares the hook through which the application object receives its injected fields.
 */
package com.renrinex.moshaf;

public interface MoshafApp_GeneratedInjector {
  void injectMoshafApp(MoshafApp application);
}
