/*
 * A (Composer, Number) function that re-invokes one of five text composables, chosen by mode. Mode
 * 0 calls SectionTitle, 1 TextBlock, 2 Paragraph, 3 Caption, and any other value TitleCard. Each
 * receives the composer, the stored changed flags with bit 0 set, and the stored text last, then
 * Unit.INSTANCE is returned.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import components.CoroutineUtils;
import screens.FormComposables;
import screens.MomentCards;

public final class StringComposableWrapper implements Function2 {
    public final String text;
    public final int changedBits;
    // selects the composable that invoke() recomposes
    public final int mode;

    /**
     * mode is stored unchecked, so any negative value or value above 3 selects TitleCard.
     */
    public StringComposableWrapper(String text, int changedBits, int mode) {
        this.mode = mode;
        this.text = text;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                // p2 must be a non-null Number for intValue() to succeed, and the int is
                // discarded.
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // In every branch the text argument comes after the composer and flags. With
                // changedBits 2, updateChangedFlags receives 2 | 1 = 3.
                CoroutineUtils.SectionTitle(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.text);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                FormComposables.TextBlock(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.text);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                FormComposables.Paragraph(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.text);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                FormComposables.Caption(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.text);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                MomentCards.TitleCard(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.text);
                return Unit.INSTANCE;
            }
        }
    }
}
