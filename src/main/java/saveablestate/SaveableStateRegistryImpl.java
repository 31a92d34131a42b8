/*
 * Keeps values to persist as lists keyed by string: restored lists from a previous save, and
 * providers registered now, several per key allowed. consumeRestoredValue hands restored values
 * out one at a time in list order, registerProvider adds a provider and returns an entry that
 * removes it, and consumeRestoredData builds one map from both, calling every provider and
 * checking each non-null result with the canBeSaved predicate.
 */
package saveablestate;

import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMap;
import androidx.collection.ScatterMapKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class SaveableStateRegistryImpl implements SaveableStateRegistry {
    /**
     * Maps each key to its providers in registration order; created on first registration, so it
     * stays null until then.
     */
    private MutableScatterMap registeredValues;
    /**
     * Null, not empty, when there was nothing to restore; the incoming map is copied, so removals
     * here do not touch the caller's map.
     */
    private final MutableScatterMap restoredValues;
    private final Function1 canBeSavedCheck;

    public SaveableStateRegistryImpl(Map restoredValues, Function1 canBeSavedCheck) {
        this.canBeSavedCheck = canBeSavedCheck;
        this.restoredValues = restoredValues != null && !restoredValues.isEmpty() ? SaveableStateRegistryKt.toMutableMap(restoredValues) : null;
    }

    @Override
    public boolean canBeSaved(Object value) {
        return ((Boolean) this.canBeSavedCheck.invoke(value)).booleanValue();
    }

    @Override
    public SaveableStateRegistry.RegistryEntry registerProvider(String key, Function0 valueProvider) {
        // A key with no non-whitespace character is rejected before anything is stored.
        if (SaveableStateRegistryKt.isBlankKey(key)) {
            throw new IllegalArgumentException("Registered key is empty or blank");
        }
        MutableScatterMap map = this.registeredValues;
        if (map == null) {
            map = ScatterMapKt.mutableScatterMapOf();
            this.registeredValues = map;
        }
        // One key can hold several providers; each is appended, and the returned entry shares this
        // map so unregistering edits it in place.
        Object providers = map.get(key);
        if (providers == null) {
            providers = new ArrayList();
            map.set(key, providers);
        }
        ((List) providers).add(valueProvider);
        return new RegistrationEntry(map, key, valueProvider);
    }

    @Override
    public Map consumeRestoredData() {
        // Both maps null gives an empty map; otherwise the result is sized for both, and neither
        // map is modified.
        ScatterMap restored = this.restoredValues;
        if (restored == null && this.registeredValues == null) {
            return MapsKt.emptyMap();
        }
        int restoredSize = restored != null ? restored.getSize() : 0;
        ScatterMap registered = this.registeredValues;
        int registeredSize = registered != null ? registered.getSize() : 0;
        HashMap result = new HashMap(restoredSize + registeredSize);
        ScatterMap restoredMap = this.restoredValues;
        if (restoredMap != null) {
            // Walks the scatter map's backing arrays directly: each metadata long packs eight
            // one-byte slot controls, and group g covers slots g*8 to g*8+7 of keys and values.
            Object[] keys = restoredMap.keys;
            Object[] values = restoredMap.values;
            long[] metadata = restoredMap.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = metadata[group];
                    // skip groups in which no slot is occupied
                    if ((((~word) << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                        // Eight slots for every group before the last and seven for the last: with
                        // group equal to lastGroup the shifted value is 1, for any earlier group
                        // it is 0, and a short count ends the walk after that group.
                        int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A control byte below 128 marks an occupied slot; shifting the word
                            // right by 8 brings the next slot's byte to the bottom.
                            if ((255 & word) < 128) {
                                int index = (group << 3) + slot;
                                // Restored lists go in as stored; registered keys are put later,
                                // so a key present in both ends up with the freshly provided
                                // values.
                                result.put((String) keys[index], (List) values[index]);
                            }
                            word >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }
        ScatterMap registeredMap = this.registeredValues;
        if (registeredMap != null) {
            Object[] keys = registeredMap.keys;
            Object[] values = registeredMap.values;
            long[] metadata = registeredMap.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = metadata[group];
                    // skip groups in which no slot is occupied
                    if ((((~word) << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                        int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((255 & word) < 128) {
                                int index = (group << 3) + slot;
                                String key = (String) keys[index];
                                List valueProviders = (List) values[index];
                                // With one provider, a null result leaves the key out of the
                                // result entirely, and a value the predicate rejects throws
                                // IllegalStateException describing it.
                                if (valueProviders.size() == 1) {
                                    Object value = ((Function0) valueProviders.get(0)).invoke();
                                    if (value != null) {
                                        if (!canBeSaved(value)) {
                                            String message = SaveableStateSupport.describeUnsavable(value);
                                            throw new IllegalStateException(message.toString());
                                        }
                                        result.put(key, CollectionsKt.arrayListOf(value));
                                    }
                                } else {
                                    // With several providers nulls are kept, so the saved list
                                    // lines up one to one with the providers in registration
                                    // order.
                                    int size = valueProviders.size();
                                    ArrayList providedValues = new ArrayList(size);
                                    for (int i = 0; i < size; i++) {
                                        Object value = ((Function0) valueProviders.get(i)).invoke();
                                        if (value != null && !canBeSaved(value)) {
                                            String message = SaveableStateSupport.describeUnsavable(value);
                                            throw new IllegalStateException(message.toString());
                                        }
                                        providedValues.add(value);
                                    }
                                    result.put(key, providedValues);
                                }
                            }
                            word >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }
        return result;
    }

    @Override
    public Object consumeRestoredValue(String key) {
        // Removes the key's list and returns its head, putting a longer tail back under the key;
        // restored [a, b, c] comes out as a, then b, then c, then null, and an empty list also
        // yields null.
        MutableScatterMap mutableScatterMap = this.restoredValues;
        List list = null;
        if (mutableScatterMap != null) {
            list = (List) mutableScatterMap.remove(key);
        }
        if (list != null && !list.isEmpty()) {
            if (list.size() > 1) {
                MutableScatterMap mutableScatterMap2 = this.restoredValues;
                if (mutableScatterMap2 != null) {
                    mutableScatterMap2.put(key, list.subList(1, list.size()));
                }
            }
            return list.get(0);
        }
        return null;
    }
}
