package com.renrinex.tafser.fragments;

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
 * Binds the factory of TafserBooksViewModel under its class name, for the view model factory of Hilt's
 * activities and fragments. Written by hand in the form the androidx.hilt compiler generates.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class TafserBooksViewModel_HiltModule {
  private TafserBooksViewModel_HiltModule() {
  }

  @Provides
  @IntoMap
  @StringKey("com.renrinex.tafser.fragments.TafserBooksViewModel")
  static ViewModelAssistedFactory<? extends ViewModel> bind(Provider<DataReporisitory> dataRepo) {
    return handle -> new TafserBooksViewModel(dataRepo.get());
  }
}
