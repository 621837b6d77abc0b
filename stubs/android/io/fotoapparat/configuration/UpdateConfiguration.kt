// Stand-in for Fotoapparat 2.x io.fotoapparat.configuration.UpdateConfiguration and its Builder.
package io.fotoapparat.configuration

import io.fotoapparat.selector.FlashSelector

/**
 * Only flash here, while Fotoapparat's UpdateConfiguration also takes other selectors.
 */
data class UpdateConfiguration(val flashMode: FlashSelector? = null) {
    class Builder {
        private var configuration = UpdateConfiguration()

        fun flash(selector: FlashSelector): Builder = apply { configuration = configuration.copy(flashMode = selector) }

        fun build(): UpdateConfiguration = configuration
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
