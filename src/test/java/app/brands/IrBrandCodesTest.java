/*
 * Feeds a test brands.json through BrandRepository.parseBrandsJson and checks that requestBrands
 * hands back exactly the expected names in order, and that loadDefaultBrands lists every default
 * name, even those beyond the bundled logos.
 */
package app.brands;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import model.BrandInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IR brands: the brand list the app's parser reads (the made-up file ir/brands.json, as
 * BrandRepository hands it to the brand list screen). A brand's codes: IrCodeTestLoadTest.
 */
@RunWith(RobolectricTestRunner.class)
public class IrBrandCodesTest {
    @Test
    public void theBrandListFileGivesTheScreenItsBrands() throws Exception {
        BrandRepository repository = new BrandRepository();
        // The file is read from the test classpath root; if it is missing, in is null and
        // readAllBytes fails the test.
        try (InputStream in = getClass().getResourceAsStream("/ir/brands.json")) {
            repository.parseBrandsJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        List<String> names = new ArrayList<>();
        // names is checked right after this call, so the callback has to run before requestBrands
        // returns.
        repository.requestBrands(RuntimeEnvironment.getApplication(), false, brands -> {
            for (BrandInfo brand : brands) names.add(brand.name);
        });
        assertEquals(List.of("Acme Vision", "Brightline", "Corvo"), names);
    }

    @Test
    public void moreDefaultBrandsThanBundledLogosAreAllListed() {
        BrandRepository repository = new BrandRepository();
        // The names go straight into the list getDefaultBrandNames returns, so that must be the
        // repository's own mutable list.
        for (int i = 1; i <= 10; i++) repository.getDefaultBrandNames().add("Brand " + i);
        List<BrandInfo> listed = new ArrayList<>();
        repository.loadDefaultBrands(RuntimeEnvironment.getApplication(), listed::addAll);
        assertEquals(10, listed.size());
        // The tenth brand has no bundled logo, so its iconRes is 0, yet it still appears in the
        // list.
        assertEquals(0, listed.get(9).iconRes);
    }
}
