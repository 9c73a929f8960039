/*
 * Stand-in for AndEngine's IEntityModifier and its IEntityModifierListener (GLES1; not served).
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

    interface IEntityModifierListener {

        void onModifierStarted(IModifier<IEntity> modifier, IEntity item);

        void onModifierFinished(IModifier<IEntity> modifier, IEntity item);
    }
}
