/*
 * Lays out the caller's title, then one row per PersistableFaceUnityDataFactory.ITEMS entry, each
 * with a label and a slider over 0..item.max. Every slider keeps its own float state, seeded from
 * the factory, so it redraws on each move while the factory keeps the stored value.
 */
package lib.rchz.fu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The FaceUnity beauty panel: one slider per beauty item, writing into [factory] as it moves. The caller decides
 * whether to persist the factory.
 */
@Composable
fun FUBeautySettingsDialog(
    title: @Composable () -> Unit,
    factory: PersistableFaceUnityDataFactory,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        title()
        // The state is remembered per factory and key, so passing a new factory reseeds every
        // slider from its stored values.
        PersistableFaceUnityDataFactory.ITEMS.forEach { item ->
            val value = remember(factory, item.key) { mutableFloatStateOf(factory[item.key]) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The fixed 48dp label width makes every slider start at the same x whatever the
                // label's length; weight(1f) gives the slider the rest of the row.
                Text(item.label, color = Color.White, modifier = Modifier.width(48.dp))
                // After set, the value is read back from the factory, so the slider shows the
                // value clamped to 0..item.max rather than the raw input.
                Slider(
                    value = value.floatValue,
                    onValueChange = {
                        factory[item.key] = it
                        value.floatValue = factory[item.key]
                    },
                    valueRange = 0f..item.max,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
