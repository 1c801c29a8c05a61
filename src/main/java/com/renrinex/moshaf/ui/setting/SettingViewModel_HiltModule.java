package com.renrinex.moshaf.ui.setting;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import com.renrinex.core.reporistory.DataReporisitory;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import javax.inject.Provider;

/**
 * Binds the factory of SettingViewModel under its class name, for the view model factory of Hilt's
 * activities and fragments. Written by hand in the form the androidx.hilt compiler generates.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SettingViewModel_HiltModule {
  private SettingViewModel_HiltModule() {
  }

  @Provides
  @IntoMap
  @StringKey("com.renrinex.moshaf.ui.setting.SettingViewModel")
  static ViewModelAssistedFactory<? extends ViewModel> bind(Provider<DataReporisitory> dataRepo) {
    return handle -> new SettingViewModel(dataRepo.get());
  }
}
