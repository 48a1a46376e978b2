/*
 * Builds the binary ObjectBox model for 45 stored entity types and hands it to a BoxStoreBuilder,
 * along with one registration per entity. getModel drives one shared ModelBuilder through a
 * private method per entity. Each of those methods opens an entity, gives it an id/uid pair,
 * declares its properties, and closes it with entityDone. A property is declared with a name, a
 * numeric type code, its own id/uid pair, and optional flags and index id. builder then wraps the
 * resulting bytes in a BoxStoreBuilder and registers the entity-info instances in the same order.
 * Ids and uids must stay in step with data already written on a device, so changes extend the
 * numbering rather than reshuffle it.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Defines the ObjectBox model (entity, property, index and relation ids) and registers all entities.
 */
public class MyObjectBox {

    /**
     * Creates the store builder in two steps. First it builds the model bytes via getModel, then
     * it registers the __INSTANCE of each underscore-suffixed entity class. The 45 registrations
     * mirror, one for one and in the same order, the 45 buildEntity calls in getModel. An entity
     * added to getModel but not registered here, or the reverse, leaves the two halves out of
     * step. The builder is returned unbuilt, so the caller still sets options and calls build
     * itself.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes must exist before any entity is registered, because the BoxStoreBuilder
        // constructor takes them directly.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Registration order follows the same alphabetical-by-name sequence as the buildEntity
        // calls below, which makes a missing or extra line easy to spot when comparing the two
        // lists.
        builder.entity(Asset_.__INSTANCE);
        builder.entity(AssetLocation_.__INSTANCE);
        builder.entity(Beacon_.__INSTANCE);
        builder.entity(Coordinates_.__INSTANCE);
        builder.entity(Device_.__INSTANCE);
        builder.entity(DeviceActivities_.__INSTANCE);
        builder.entity(Docket_.__INSTANCE);
        builder.entity(DocketCharge_.__INSTANCE);
        builder.entity(DocketGroup_.__INSTANCE);
        builder.entity(DocketItem_.__INSTANCE);
        builder.entity(DocketPhoto_.__INSTANCE);
        builder.entity(EventSummary_.__INSTANCE);
        builder.entity(Hazard_.__INSTANCE);
        builder.entity(HazardPhoto_.__INSTANCE);
        builder.entity(Incident_.__INSTANCE);
        builder.entity(IncidentPhoto_.__INSTANCE);
        builder.entity(InternalNotification_.__INSTANCE);
        builder.entity(Kanban_.__INSTANCE);
        // OBAddressSummary is registered even though it declares no guid, because two DocketGroup
        // link properties point at it and the target must be known to the store.
        builder.entity(OBAddressSummary_.__INSTANCE);
        builder.entity(OBChecklistResult_.__INSTANCE);
        builder.entity(OBChecklistResultGroup_.__INSTANCE);
        builder.entity(OBChecklistResultItem_.__INSTANCE);
        builder.entity(OBChecklistResultItemMultiplePhoto_.__INSTANCE);
        builder.entity(OBMeeting_.__INSTANCE);
        builder.entity(OBPlace_.__INSTANCE);
        builder.entity(OBReminder_.__INSTANCE);
        builder.entity(OBRuc_.__INSTANCE);
        builder.entity(OBTask_.__INSTANCE);
        builder.entity(OBTimeCard_.__INSTANCE);
        builder.entity(OBUser_.__INSTANCE);
        builder.entity(OBWorker_.__INSTANCE);
        builder.entity(PointDetail_.__INSTANCE);
        builder.entity(PoolBooking_.__INSTANCE);
        builder.entity(Product_.__INSTANCE);
        builder.entity(Reason_.__INSTANCE);
        builder.entity(SDChecklistGroup_.__INSTANCE);
        builder.entity(SDChecklistItem_.__INSTANCE);
        // SDChecklistListByAccount is the target of links from both SDChecklistGroup and
        // SDDeviceCategory, so all three must be registered together.
        builder.entity(SDChecklistListByAccount_.__INSTANCE);
        builder.entity(SDDeviceCategory_.__INSTANCE);
        builder.entity(SosEvent_.__INSTANCE);
        builder.entity(StageSummary_.__INSTANCE);
        builder.entity(Survey_.__INSTANCE);
        builder.entity(TIBeaconPoint_.__INSTANCE);
        builder.entity(TIOfflineRequest_.__INSTANCE);
        // Track is the last of the 45 registrations, and the same count appears as buildEntity
        // calls in getModel.
        builder.entity(Track_.__INSTANCE);
        // The builder is handed back without build() so the caller can still add options such as
        // the Android context before creating the store.
        return builder;
    }

    /**
     * Produces the serialized model by feeding one ModelBuilder through every entity method in
     * turn and then calling build. The three "last" id calls come first and record the highest
     * entity, index and relation ids ever issued. Those watermarks are what the store compares
     * against, so they must be raised whenever a new entity, index or relation is added. Each
     * buildEntity method must finish its entity with entityDone before the next one opens, since
     * all of them share this one builder.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The highest entity id is 55, and this uid is the same one SDChecklistItem declares at
        // its id 55. Entity ids 13–16, 22, 24, 31, 33, 42 and 43 are used by no entity here. A new
        // entity would therefore take id 56, and this call would move to 56 with that entity's
        // uid.
        modelBuilder.lastEntityId(55, 1116442486687247563L);
        // Index id 64 with this uid is exactly the index declared on SDChecklistItem's
        // checklistGroupId link, the highest index id in the file. Any new index must take 65 and
        // update this line. Many lower index ids (for example 5, 14–21, 29, 31, 40–46 and 59–61)
        // appear on no property here.
        modelBuilder.lastIndexId(64, 2149316898171675641L);
        // No entity below declares a standalone relation. Every link is a single property carrying
        // a property id and an index id. Still, the relation watermark stays at 4, so a newly
        // added standalone relation would take id 5.
        modelBuilder.lastRelationId(4, 3495426377317232422L);
        // From here on each call adds exactly one entity. The order matches the registration list
        // in builder, though the model itself identifies entities by id and uid rather than by
        // position.
        buildEntityAsset(modelBuilder);
        buildEntityAssetLocation(modelBuilder);
        buildEntityBeacon(modelBuilder);
        buildEntityCoordinates(modelBuilder);
        buildEntityDevice(modelBuilder);
        buildEntityDeviceActivities(modelBuilder);
        buildEntityDocket(modelBuilder);
        buildEntityDocketCharge(modelBuilder);
        buildEntityDocketGroup(modelBuilder);
        buildEntityDocketItem(modelBuilder);
        buildEntityDocketPhoto(modelBuilder);
        buildEntityEventSummary(modelBuilder);
        buildEntityHazard(modelBuilder);
        buildEntityHazardPhoto(modelBuilder);
        buildEntityIncident(modelBuilder);
        buildEntityIncidentPhoto(modelBuilder);
        buildEntityInternalNotification(modelBuilder);
        buildEntityKanban(modelBuilder);
        buildEntityOBAddressSummary(modelBuilder);
        // OBChecklistResult, its group, its item and the item's multiple-photo entity form a
        // chain. Each later one in this run holds a link to the one before it.
        buildEntityOBChecklistResult(modelBuilder);
        buildEntityOBChecklistResultGroup(modelBuilder);
        buildEntityOBChecklistResultItem(modelBuilder);
        buildEntityOBChecklistResultItemMultiplePhoto(modelBuilder);
        buildEntityOBMeeting(modelBuilder);
        buildEntityOBPlace(modelBuilder);
        buildEntityOBReminder(modelBuilder);
        buildEntityOBRuc(modelBuilder);
        buildEntityOBTask(modelBuilder);
        buildEntityOBTimeCard(modelBuilder);
        buildEntityOBUser(modelBuilder);
        buildEntityOBWorker(modelBuilder);
        buildEntityPointDetail(modelBuilder);
        buildEntityPoolBooking(modelBuilder);
        buildEntityProduct(modelBuilder);
        buildEntityReason(modelBuilder);
        // SDChecklistGroup links to SDChecklistListByAccount and SDChecklistItem links to
        // SDChecklistGroup. The three entities are declared next to each other here.
        buildEntitySDChecklistGroup(modelBuilder);
        buildEntitySDChecklistItem(modelBuilder);
        buildEntitySDChecklistListByAccount(modelBuilder);
        buildEntitySDDeviceCategory(modelBuilder);
        buildEntitySosEvent(modelBuilder);
        buildEntityStageSummary(modelBuilder);
        buildEntitySurvey(modelBuilder);
        buildEntityTIBeaconPoint(modelBuilder);
        buildEntityTIOfflineRequest(modelBuilder);
        buildEntityTrack(modelBuilder);
        // build serializes everything declared above into the byte array consumed by the
        // BoxStoreBuilder constructor in builder.
        return modelBuilder.build();
    }

    /**
     * Declares Asset with entity id 1. Its 26 properties use every id from 1 to 26, but in
     * declaration order rather than id order. For example, guid is declared second but has id 6,
     * and tagList is last with id 21. Reordering these lines does not change the stored layout,
     * since the ids and uids, not the positions, identify each column.
     */
    private static void buildEntityAsset(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Asset");
        // lastPropertyId 26 with this uid repeats the pair given to missingUserGuid, the property
        // holding the highest id. A new property would take 27 and this pair would move to it.
        entityBuilder.id(1, 2080921604550348319L).lastPropertyId(26, 6735821064427676602L);
        entityBuilder.flags(1);
        // Asset's id property carries flags 3, while entities such as AssetLocation and Device
        // give their id flags 1. The flag value must match how the entity's id field is declared.
        entityBuilder.property("id", 6).id(1, 8951506082684183929L).flags(3);
        // guid carries flags 2080 and index id 1, the first index in the model. The same
        // flags-plus-index pattern marks the guid column in most entities below.
        entityBuilder.property("guid", 9).id(6, 4596447695491191592L).flags(2080).indexId(1, 7086935798546149718L);
        entityBuilder.property("dirty", 1).id(19, 3376995137112947991L).flags(2);
        entityBuilder.property("deleted", 1).id(20, 6178356042033145717L).flags(2);
        entityBuilder.property("assetLocationGuid", 9).id(18, 2789440065027941869L);
        entityBuilder.property("type", 9).id(2, 7090729814957644368L);
        entityBuilder.property("condition", 9).id(3, 626049614147242731L);
        entityBuilder.property("status", 9).id(4, 6586905482465525865L);
        entityBuilder.property("model", 9).id(5, 6006030951302629056L);
        entityBuilder.property("category", 9).id(12, 7579108913684011152L);
        entityBuilder.property("deviceGuid", 9).id(22, 8630708754269213935L);
        entityBuilder.property("accountGuid", 9).id(7, 8639871414862204533L);
        // latitude and longitude use type code 8 with flags 2 here, unlike Device and
        // DeviceActivities where the same names use code 9.
        entityBuilder.property("latitude", 8).id(8, 6420937876406365641L).flags(2);
        entityBuilder.property("longitude", 8).id(9, 1808416989203721889L).flags(2);
        entityBuilder.property("name", 9).id(10, 3392102394480494703L);
        entityBuilder.property("typeGuid", 9).id(11, 1847630427703283948L);
        entityBuilder.property("conditionGuid", 9).id(13, 6070812957109809533L);
        entityBuilder.property("categoryGuid", 9).id(23, 6385286055106335867L);
        entityBuilder.property("statusGuid", 9).id(14, 2250193337086722079L);
        entityBuilder.property("modelGuid", 9).id(15, 2000385653963213521L);
        entityBuilder.property("serialNumber", 9).id(16, 7905460648133786534L);
        entityBuilder.property("tags", 9).id(17, 3656432354620290345L);
        // dateTime and missingDateTime share type code 10, the code used for the other date/time
        // columns below such as Beacon's lastTimeScanned.
        entityBuilder.property("dateTime", 10).id(24, 6591206731751897339L);
        entityBuilder.property("missingDateTime", 10).id(25, 8750771112316043138L);
        entityBuilder.property("missingUserGuid", 9).id(26, 6735821064427676602L);
        // tagList shares type code 9 with the plain text columns but carries flags 2, which tags
        // at id 17 does not.
        entityBuilder.property("tagList", 9).id(21, 6761549081704405969L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Declares AssetLocation with entity id 2 and five properties numbered 1 to 5. Unlike Asset,
     * its guid has no flags and no index id. The entity therefore contributes nothing to the index
     * watermark in getModel.
     */
    private static void buildEntityAssetLocation(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AssetLocation");
        entityBuilder.id(2, 7606590477856856707L).lastPropertyId(5, 7565119873748967283L);
        entityBuilder.flags(1);
        // The id property here uses flags 1 rather than the 3 used by Asset's id.
        entityBuilder.property("id", 6).id(1, 7477477007093798800L).flags(1);
        entityBuilder.property("name", 9).id(2, 1021354370949509506L);
        entityBuilder.property("guid", 9).id(3, 8623357037641689488L);
        entityBuilder.property("placeGuid", 9).id(4, 4951015235194044736L);
        // dirty is declared last and holds id 5, which is why lastPropertyId repeats this id/uid
        // pair.
        entityBuilder.property("dirty", 1).id(5, 7565119873748967283L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Declares Beacon with entity id 41. Its 20 properties cover ids 1 to 20 with none skipped.
     * lastTimeLocationCalculated is declared twelfth but holds id 20, so it supplies the
     * lastPropertyId pair. No property here carries an index id.
     */
    private static void buildEntityBeacon(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Beacon");
        entityBuilder.id(41, 6144381616188063265L).lastPropertyId(20, 8935172321219415787L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8016574067994030535L).flags(3);
        entityBuilder.property("guid", 9).id(2, 5899676852630382843L);
        entityBuilder.property("userScanGuid", 9).id(3, 2343599092595528704L);
        entityBuilder.property("type", 9).id(4, 6816392725369642410L);
        entityBuilder.property("beaconName", 9).id(5, 3830382670495773896L);
        entityBuilder.property("assetName", 9).id(6, 6327215468738480220L);
        // assetId uses type code 6 with flags 2, the same code the id columns use, while assetGuid
        // just below stores the matching text identifier.
        entityBuilder.property("assetId", 6).id(7, 5130152961113521339L).flags(2);
        entityBuilder.property("assetGuid", 9).id(8, 93572956759014523L);
        entityBuilder.property("macAddress", 9).id(9, 7533107874416144701L);
        entityBuilder.property("ownerGuid", 9).id(10, 201747881009264294L);
        entityBuilder.property("lastTimeScanned", 10).id(11, 8267166787756007503L);
        entityBuilder.property("lastTimeLocationCalculated", 10).id(20, 8935172321219415787L);
        entityBuilder.property("latitude", 8).id(12, 1307404461916839069L).flags(2);
        entityBuilder.property("longitude", 8).id(13, 8047831642987171703L).flags(2);
        entityBuilder.property("altitude", 8).id(14, 3091194624225564812L).flags(2);
        entityBuilder.property("missing", 1).id(15, 309818110481049464L).flags(2);
        entityBuilder.property("dirty", 1).id(16, 305477162883032315L).flags(2);
        // rssi and txPower use type code 5, shared below by counters such as
        // InternalNotification's importance and OBRuc's distances.
        entityBuilder.property("rssi", 5).id(17, 4459691839358174897L).flags(2);
        entityBuilder.property("txPower", 5).id(18, 6286996462887384483L).flags(2);
        // scanRecord is the only property in the whole model with type code 23, so it is stored
        // differently from every other column here.
        entityBuilder.property("scanRecord", 23).id(19, 933947297999533651L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Coordinates with entity id 51. It stores a surveyGuid text column and also a link
     * property to Survey, so a point can be tied to its survey both ways. Property ids 1 to 9 are
     * all used, and the link holds id 2 despite being declared last.
     */
    private static void buildEntityCoordinates(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Coordinates");
        entityBuilder.id(51, 715735938747866504L).lastPropertyId(9, 6395142906202251983L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6341146158957149258L).flags(3);
        // The guid index uses index id 57, one more than the surveyId link's index 56 declared
        // below.
        entityBuilder.property("guid", 9).id(3, 8007483644028961695L).flags(2080).indexId(57, 4462175765773952836L);
        entityBuilder.property("dateTime", 10).id(4, 7730011942701151326L);
        entityBuilder.property("altitude", 8).id(5, 4443840291781794047L).flags(2);
        entityBuilder.property("latitude", 8).id(6, 8120598625275817237L).flags(2);
        entityBuilder.property("longitude", 8).id(7, 452822303470294999L).flags(2);
        entityBuilder.property("includeInPolygon", 1).id(8, 1727585198480865286L).flags(2);
        // surveyGuid holds id 9, the highest here, matching the lastPropertyId pair.
        entityBuilder.property("surveyGuid", 9).id(9, 6395142906202251983L);
        // The four-argument form names the target entity "Survey" and the target name "survey". It
        // uses type code 11 and flags 1544, the combination every link property in this model
        // shares. Survey must be declared and registered for this link to resolve.
        entityBuilder.property("surveyId", "Survey", "survey", 11).id(2, 5909908941438427685L).flags(1544).indexId(56, 3414733274490203215L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Device with entity id 3 and 51 properties. Ids run up to 56, and 23, 40, 41, 42 and
     * 55 are absent: 56 minus those 5 gives the 51 lines. A new property therefore takes 57, never
     * one of the missing ids, because lastPropertyId already points at 56.
     */
    private static void buildEntityDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Device");
        entityBuilder.id(3, 6367238335851545852L).lastPropertyId(56, 8490487250044670865L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1526316767404894648L).flags(1);
        entityBuilder.property("guid", 9).id(2, 6840627250644717740L).flags(2080).indexId(2, 8548793099520038411L);
        entityBuilder.property("dirty", 1).id(39, 8278490493687303336L).flags(2);
        entityBuilder.property("name", 9).id(3, 3852930900831668029L);
        // latitude, longitude and altitude use type code 9 here, the same code as name, so they
        // are stored as text rather than with code 8 as in Asset.
        entityBuilder.property("latitude", 9).id(4, 6959305278362384870L);
        entityBuilder.property("longitude", 9).id(5, 1108441441228992514L);
        entityBuilder.property("altitude", 9).id(6, 7722193364669946759L);
        // battery and weight are the only Device properties with type code 8.
        entityBuilder.property("battery", 8).id(7, 1074974708426914833L).flags(2);
        entityBuilder.property("speed", 9).id(8, 5699514068305678416L);
        entityBuilder.property("heading", 9).id(9, 5518569449862814714L);
        entityBuilder.property("type", 9).id(10, 2055969844717549596L);
        // typeGuid is declared right after type but holds id 56, the highest one, so it is the
        // pair echoed by lastPropertyId.
        entityBuilder.property("typeGuid", 9).id(56, 8490487250044670865L);
        entityBuilder.property("odometer", 9).id(11, 6940663236598162658L);
        entityBuilder.property("hourmeter", 9).id(36, 3821396020101895452L);
        entityBuilder.property("hubometer", 9).id(37, 6114885435020950746L);
        entityBuilder.property("status", 9).id(12, 2052679488644114673L);
        // dateTime uses type code 9 here, not the code 10 that Asset's dateTime uses.
        entityBuilder.property("dateTime", 9).id(13, 7446841256685980579L);
        entityBuilder.property("address1", 9).id(14, 4839694260376038970L);
        entityBuilder.property("address2", 9).id(15, 163427556859532303L);
        entityBuilder.property("addressName", 9).id(16, 3392064558855267188L);
        entityBuilder.property("alternateDeviceId", 9).id(17, 4376021173445866234L);
        entityBuilder.property("cityTown", 9).id(18, 1210936951900434792L);
        entityBuilder.property("country", 9).id(19, 2464343107014492055L);
        entityBuilder.property("state", 9).id(20, 9074069520572897846L);
        entityBuilder.property("postCode", 9).id(21, 7002793079867740718L);
        entityBuilder.property("duration", 9).id(22, 8245902433488483191L);
        entityBuilder.property("weight", 8).id(24, 1651887435163533380L).flags(2);
        entityBuilder.property("cofDue", 9).id(25, 1624681710170375584L);
        entityBuilder.property("wofDue", 9).id(26, 8874917848855460777L);
        entityBuilder.property("regDue", 9).id(27, 3740986776726319610L);
        entityBuilder.property("serviceDue", 9).id(51, 5753282321002636912L);
        entityBuilder.property("registrationNumber", 9).id(28, 5971001035726820568L);
        entityBuilder.property("lastImmobilize", 9).id(29, 4176007726577706812L);
        entityBuilder.property("immobilizeOn", 1).id(30, 3416783413344481368L).flags(2);
        entityBuilder.property("immobilizeInstalled", 1).id(31, 4059272298110014100L).flags(2);
        entityBuilder.property("updatedDate", 9).id(32, 7397684043223919335L);
        entityBuilder.property("ignitionOn", 1).id(33, 6166319125624559283L).flags(2);
        entityBuilder.property("hidden", 1).id(34, 3954352458819898099L).flags(2);
        entityBuilder.property("hasHubometer", 1).id(46, 5176082690858468525L).flags(2);
        entityBuilder.property("hasHourmeter", 1).id(47, 6627496382383605989L).flags(2);
        entityBuilder.property("hasRuc", 1).id(44, 8522846010576426909L).flags(2);
        entityBuilder.property("serviceBy", 9).id(35, 93454834194431986L);
        entityBuilder.property("categoryGuid", 9).id(38, 7088834561222624661L);
        entityBuilder.property("userGuid", 9).id(48, 3641703571310738628L);
        entityBuilder.property("selectedAccountGuid", 9).id(43, 125150882464114222L);
        // userCanSee has no flags call, whereas the neighbouring booleans such as hidden and
        // hasRuc carry flags 2. OBReminder's userCanSee carries flags 2.
        entityBuilder.property("userCanSee", 1).id(49, 1891234519678706458L);
        entityBuilder.property("driverName", 9).id(45, 8950461937345765887L);
        entityBuilder.property("makeModel", 9).id(50, 7463123707991934419L);
        // reminderCount and reminderSeverity use type code 5 with flags 2.
        entityBuilder.property("reminderCount", 5).id(52, 6857741844271438812L).flags(2);
        entityBuilder.property("reminderSeverity", 5).id(53, 5192638877478038037L).flags(2);
        entityBuilder.property("logbookRuleGuid", 9).id(54, 4739522523379968172L);
        entityBuilder.entityDone();
    }

    /**
     * Declares DeviceActivities with entity id 46. It has 25 properties numbered 1 to 25 in
     * declaration order, so the last one, longitude, gives the lastPropertyId pair. Its guid index
     * uses index id 50.
     */
    private static void buildEntityDeviceActivities(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DeviceActivities");
        entityBuilder.id(46, 3093565821698153368L).lastPropertyId(25, 5768113408980338084L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7127368290131275500L).flags(1);
        entityBuilder.property("guid", 9).id(2, 6383840849984627299L).flags(2080).indexId(50, 2808532241182956913L);
        entityBuilder.property("deviceGuid", 9).id(3, 3796104804585548613L);
        entityBuilder.property("address", 9).id(4, 5547573620900513517L);
        entityBuilder.property("address1", 9).id(5, 9168383425964775384L);
        entityBuilder.property("address2", 9).id(6, 1213047874173515616L);
        entityBuilder.property("cityTown", 9).id(7, 4724990943578324940L);
        entityBuilder.property("country", 9).id(8, 7077675934099739130L);
        // dateTimeFinish and dateTimeStart use type code 10.
        entityBuilder.property("dateTimeFinish", 10).id(9, 2754675056631294632L);
        entityBuilder.property("dateTimeStart", 10).id(10, 8570818021161287128L);
        entityBuilder.property("driverName", 9).id(11, 7343970011853166759L);
        // distance and the three seconds counters use type code 8 with flags 2.
        entityBuilder.property("distance", 8).id(12, 4403359185969877196L).flags(2);
        entityBuilder.property("duration", 8).id(13, 8816779053337152264L).flags(2);
        entityBuilder.property("engineSeconds", 8).id(14, 8978481344522086794L).flags(2);
        entityBuilder.property("idlingSeconds", 8).id(15, 1707895694553752017L).flags(2);
        entityBuilder.property("placeColor", 9).id(16, 588076194994855883L);
        entityBuilder.property("placeGuid", 9).id(17, 4697344054117272836L);
        entityBuilder.property("placeName", 9).id(18, 5675024328230369661L);
        entityBuilder.property("placeType", 9).id(19, 4199077128731927798L);
        entityBuilder.property("postCode", 9).id(20, 2000758253934109681L);
        entityBuilder.property("state", 9).id(21, 8732498508767050642L);
        entityBuilder.property("travelling", 1).id(22, 4255912544498224527L).flags(2);
        entityBuilder.property("workingSeconds", 8).id(23, 2835546372468728370L).flags(2);
        // latitude and longitude use type code 9 here, while distance and duration above use 8, so
        // coordinates in this entity are stored as text.
        entityBuilder.property("latitude", 9).id(24, 9073898512209777654L);
        entityBuilder.property("longitude", 9).id(25, 5768113408980338084L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Docket with entity id 4. Its 61 properties span ids 1 to 65, with 14, 55, 56 and 62
     * absent: 65 minus those 4 gives 61. Properties are declared out of id order, for example
     * modifiedDateTime holds 57 but sits second. The entity is also the link target for
     * DocketCharge, DocketItem and DocketPhoto.
     */
    private static void buildEntityDocket(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Docket");
        entityBuilder.id(4, 3975139847603412503L).lastPropertyId(65, 3549788191560301496L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1383207730777006188L).flags(1);
        // modifiedDateTime and jobNumber were given ids 57 and 58, above the 1–54 run, although
        // they are declared near the top.
        entityBuilder.property("modifiedDateTime", 9).id(57, 7037233702303837601L);
        entityBuilder.property("jobNumber", 9).id(58, 7175693700237030455L);
        entityBuilder.property("dirty", 1).id(2, 8878424102890064254L).flags(2);
        // delete (id 3) and deleted (id 42) are separate boolean columns with distinct uids. Each
        // is stored on its own.
        entityBuilder.property("delete", 1).id(3, 9151217197482496857L).flags(2);
        entityBuilder.property("contactName", 9).id(4, 3948029314007577488L);
        entityBuilder.property("displayType", 9).id(5, 6844408764284673291L);
        // distanceFromCurrent and distanceFromLast carry flags 2 here, whereas DocketGroup
        // declares columns with the same names without flags.
        entityBuilder.property("distanceFromCurrent", 8).id(6, 4067555219058443456L).flags(2);
        entityBuilder.property("distanceFromLast", 8).id(7, 4535227868875643471L).flags(2);
        // The guid index is index id 3, and the docketGroupId link below uses index id 4.
        entityBuilder.property("guid", 9).id(8, 3072839143770192702L).flags(2080).indexId(3, 2062854947480404866L);
        entityBuilder.property("accountGuid", 9).id(9, 5134176017534265085L);
        entityBuilder.property("userGuid", 9).id(10, 8242515342746555327L);
        entityBuilder.property("deviceGuid", 9).id(11, 3462462927157618724L);
        entityBuilder.property("jobGuid", 9).id(12, 3932257029330242280L);
        entityBuilder.property("runGuid", 9).id(13, 6120550626817777876L);
        entityBuilder.property("number", 9).id(15, 7050119307499837348L);
        entityBuilder.property("reference", 9).id(16, 8562143367567259497L);
        entityBuilder.property("name", 9).id(17, 7797871575343466053L);
        entityBuilder.property("status", 9).id(18, 2784859189342525759L);
        entityBuilder.property("trailerDeviceGuid", 9).id(19, 8254870429731785220L);
        entityBuilder.property("grossWeight", 8).id(20, 5293050226654192004L).flags(2);
        entityBuilder.property("tareWeight", 8).id(21, 601127695631073692L).flags(2);
        entityBuilder.property("netWeight", 8).id(22, 7929430860521964161L).flags(2);
        entityBuilder.property("pickupPlaceGuid", 9).id(23, 1930474268603451643L);
        entityBuilder.property("pickupAddress", 9).id(24, 3860482291459932027L);
        entityBuilder.property("pickupSiteCode", 9).id(25, 827860957131826202L);
        entityBuilder.property("pickupLatitude", 8).id(26, 7034202543457082703L).flags(2);
        entityBuilder.property("pickupLongitude", 8).id(27, 1778872424526076923L).flags(2);
        entityBuilder.property("pickupAltitude", 8).id(28, 1290091911923271081L).flags(2);
        entityBuilder.property("deliveryPlaceGuid", 9).id(29, 7923534083958439285L);
        entityBuilder.property("deliveryAddress", 9).id(30, 6186848049268710634L);
        entityBuilder.property("deliverySiteCode", 9).id(31, 6771620028711829423L);
        entityBuilder.property("rego", 9).id(32, 2934479833446685891L);
        entityBuilder.property("deliveryLatitude", 8).id(33, 1284609466475142471L).flags(2);
        entityBuilder.property("deliveryLongitude", 8).id(34, 7240567411818485387L).flags(2);
        entityBuilder.property("deliveryAltitude", 8).id(35, 6896089059295303303L).flags(2);
        entityBuilder.property("temperature", 8).id(36, 7733005973558623060L).flags(2);
        // The four pickup and delivery date fields use type code 9, while distanceUpdateAt further
        // down uses code 10.
        entityBuilder.property("actualPickupDateTime", 9).id(37, 4246467447244876601L);
        entityBuilder.property("actualDeliveryDateTime", 9).id(38, 5503869882112751072L);
        entityBuilder.property("pickupDateTime", 9).id(39, 5454340283698750739L);
        entityBuilder.property("deliveryDateTime", 9).id(40, 611545770285952471L);
        entityBuilder.property("notes", 9).id(41, 8190868734370540042L);
        entityBuilder.property("deleted", 1).id(42, 5161756018834768908L).flags(2);
        entityBuilder.property("customerCode", 9).id(43, 9186470032891801109L);
        entityBuilder.property("customerName", 9).id(44, 4549913742421233594L);
        entityBuilder.property("instruction", 9).id(45, 7793620291473370233L);
        entityBuilder.property("customerPlaceGuid", 9).id(46, 3001124722201501721L);
        entityBuilder.property("type", 9).id(47, 4068298319430849476L);
        // PaymentRequired and the four required-flag booleans after it are declared with no flags
        // call, unlike dirty, delete and deleted above, which carry flags 2.
        entityBuilder.property("PaymentRequired", 1).id(59, 7248337318271686353L);
        entityBuilder.property("isTemperatureRequired", 1).id(48, 8601760510576054796L);
        entityBuilder.property("isSignatureRequired", 1).id(49, 7585264866006466838L);
        entityBuilder.property("deliverySignatureRequired", 1).id(50, 4369963166815574871L);
        entityBuilder.property("pickupSignatureRequired", 1).id(51, 4794750180137106442L);
        entityBuilder.property("reasonGuid", 9).id(52, 8925512516984028203L);
        entityBuilder.property("reasonOther", 9).id(53, 7300339893702533234L);
        entityBuilder.property("carrierAddress", 9).id(60, 1155175921453462707L);
        entityBuilder.property("carrierPlaceGuid", 9).id(61, 8218926000448993595L);
        // distanceCalculateFormLatitude and distanceCalculateFormLongitude take ids 63 and 64,
        // skipping 62.
        entityBuilder.property("distanceCalculateFormLatitude", 8).id(63, 8849190223587076670L).flags(2);
        entityBuilder.property("distanceCalculateFormLongitude", 8).id(64, 4229177217223563308L).flags(2);
        // distanceUpdateAt holds id 65, the highest, which is why lastPropertyId repeats its pair.
        entityBuilder.property("distanceUpdateAt", 10).id(65, 3549788191560301496L);
        // Links each Docket to a DocketGroup by target name docketGroup. It keeps property id 54
        // and index id 4 from the 1–54 numbering.
        entityBuilder.property("docketGroupId", "DocketGroup", "docketGroup", 11).id(54, 3362202222517019214L).flags(1544).indexId(4, 1864212202568772033L);
        entityBuilder.entityDone();
    }

    /**
     * Declares DocketCharge with entity id 28 and properties 1 to 12. It keeps a docketGuid text
     * column and also a docketId link to Docket. description is declared ninth but holds id 12,
     * giving the lastPropertyId pair.
     */
    private static void buildEntityDocketCharge(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DocketCharge");
        entityBuilder.id(28, 5884535828666261190L).lastPropertyId(12, 1241722759187630599L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 535793135188285869L).flags(3);
        entityBuilder.property("dirty", 1).id(2, 2669597002991451411L).flags(2);
        entityBuilder.property("delete", 1).id(3, 6316538433887328175L).flags(2);
        // guid uses index id 27, and the link below uses 28.
        entityBuilder.property("guid", 9).id(4, 523729239464270284L).flags(2080).indexId(27, 4195925780981712562L);
        entityBuilder.property("docketGuid", 9).id(5, 7000701559991361015L);
        entityBuilder.property("productGuid", 9).id(6, 5777554196892211155L);
        entityBuilder.property("quantity", 8).id(7, 7672505193286095776L).flags(2);
        entityBuilder.property("code", 9).id(8, 2551305663994133632L);
        entityBuilder.property("name", 9).id(9, 2507329344457302611L);
        entityBuilder.property("description", 9).id(12, 1241722759187630599L);
        entityBuilder.property("price", 8).id(10, 1392751935377672728L).flags(2);
        // Link to Docket under target name docket, with property id 11 and index id 28.
        entityBuilder.property("docketId", "Docket", "docket", 11).id(11, 3979486332209563723L).flags(1544).indexId(28, 7433848765757148412L);
        entityBuilder.entityDone();
    }

    /**
     * Declares DocketGroup with entity id 5 and properties 1 to 18. It has no guid column. Instead
     * it is keyed by jobGuid and jobId and links to two OBAddressSummary rows. number holds id 18
     * and gives the lastPropertyId pair.
     */
    private static void buildEntityDocketGroup(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DocketGroup");
        entityBuilder.id(5, 101854363000404217L).lastPropertyId(18, 5124303588350582498L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4514355045113030827L).flags(1);
        entityBuilder.property("jobGuid", 9).id(2, 4511620363700317533L);
        // jobId uses type code 6 with no flags.
        entityBuilder.property("jobId", 6).id(3, 1523423026872615275L);
        entityBuilder.property("pickupAddress", 9).id(4, 7926892020848307884L);
        entityBuilder.property("pickupSuburb", 9).id(14, 7976553037251649224L);
        // pickupDateTime and deliveryDateTime use type code 10 here, whereas Docket uses 9 for
        // columns with the same names.
        entityBuilder.property("pickupDateTime", 10).id(5, 3836645007822712899L);
        entityBuilder.property("deliveryAddress", 9).id(6, 9159261107865607924L);
        entityBuilder.property("deliverySuburb", 9).id(15, 1064647874368162720L);
        entityBuilder.property("deliveryDateTime", 10).id(7, 4330375471246672163L);
        entityBuilder.property("deliveryPlaceGuid", 9).id(8, 2752963157457817825L);
        entityBuilder.property("pickupPlaceGuid", 9).id(9, 9010373355284499385L);
        entityBuilder.property("type", 9).id(10, 7261091942903265262L);
        // distanceFromCurrent and distanceFromLast use code 8 with no flags, unlike the flagged
        // columns of the same name in Docket.
        entityBuilder.property("distanceFromCurrent", 8).id(11, 9028643505227004764L);
        entityBuilder.property("distanceFromLast", 8).id(12, 5382540339335439593L);
        entityBuilder.property("number", 9).id(18, 5124303588350582498L);
        entityBuilder.property("reference", 9).id(13, 8298982856090303240L);
        // Two links to the same target entity, OBAddressSummary, are told apart by their target
        // names pickUpAddressSummary and deliveryAddressSummary. Each has its own property id (16
        // and 17) and its own index (25 and 26).
        entityBuilder.property("pickUpAddressSummaryId", "OBAddressSummary", "pickUpAddressSummary", 11).id(16, 7320619319855712804L).flags(1544).indexId(25, 5623127730140307110L);
        entityBuilder.property("deliveryAddressSummaryId", "OBAddressSummary", "deliveryAddressSummary", 11).id(17, 1601634323156579376L).flags(1544).indexId(26, 2897362027247274537L);
        entityBuilder.entityDone();
    }

    /**
     * Declares DocketItem with entity id 6 and properties 1 to 16. The docketId link is declared
     * last and also holds id 16, so it supplies the lastPropertyId pair.
     */
    private static void buildEntityDocketItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DocketItem");
        entityBuilder.id(6, 3228384191745483868L).lastPropertyId(16, 5081149708146620848L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6048820197880409777L).flags(3);
        entityBuilder.property("dirty", 1).id(2, 1352453989671417431L).flags(2);
        entityBuilder.property("delete", 1).id(3, 5638296343639650251L).flags(2);
        // guid uses index id 6, and the link below uses 7.
        entityBuilder.property("guid", 9).id(4, 7867261477442818156L).flags(2080).indexId(6, 3639492787452721836L);
        entityBuilder.property("docketGuid", 9).id(5, 237124985090417549L);
        entityBuilder.property("quantity", 8).id(6, 7445114189872629914L).flags(2);
        entityBuilder.property("unit", 9).id(7, 1806011464634210540L);
        entityBuilder.property("code", 9).id(8, 1751683388544325158L);
        entityBuilder.property("description", 9).id(9, 3828535097250507798L);
        entityBuilder.property("productGuid", 9).id(10, 4120190266061811393L);
        entityBuilder.property("pickupSiteCode", 9).id(11, 6218320087476082914L);
        entityBuilder.property("deliverySiteCode", 9).id(12, 4057687590346418316L);
        entityBuilder.property("name", 9).id(13, 6546120122491536697L);
        entityBuilder.property("weight", 8).id(14, 2595676467738867670L).flags(2);
        entityBuilder.property("cubic", 8).id(15, 4508688116134220765L).flags(2);
        // Link to Docket under target name docket, alongside the docketGuid text column.
        entityBuilder.property("docketId", "Docket", "docket", 11).id(16, 5081149708146620848L).flags(1544).indexId(7, 5136591391751183761L);
        entityBuilder.entityDone();
    }

    /**
     * Declares DocketPhoto with entity id 7 and properties 1 to 11. localPath holds id 11 although
     * it is declared fifth, so it supplies the lastPropertyId pair. guid uses index 8 and the
     * docket link uses index 9.
     */
    private static void buildEntityDocketPhoto(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DocketPhoto");
        entityBuilder.id(7, 5878468413834019630L).lastPropertyId(11, 6520315200351680211L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 137879490717029242L).flags(1);
        entityBuilder.property("dirty", 1).id(2, 7545668221303557423L).flags(2);
        entityBuilder.property("delete", 1).id(3, 5087093600836221131L).flags(2);
        // createdAt uses type code 9, not the date code 10.
        entityBuilder.property("createdAt", 9).id(4, 6791505199002564299L);
        entityBuilder.property("localPath", 9).id(11, 6520315200351680211L);
        entityBuilder.property("guid", 9).id(5, 6516590681890476720L).flags(2080).indexId(8, 38322307830214424L);
        entityBuilder.property("docketGuid", 9).id(6, 4258873244878095213L);
        entityBuilder.property("photo", 9).id(7, 2144138919547069323L);
        entityBuilder.property("photoType", 9).id(8, 5618647581633797576L);
        entityBuilder.property("notes", 9).id(9, 3718464299624498843L);
        // Link to Docket, alongside the plain docketGuid text column at id 6.
        entityBuilder.property("docketId", "Docket", "docket", 11).id(10, 8983017205549219951L).flags(1544).indexId(9, 1745843211728964919L);
        entityBuilder.entityDone();
    }

    /**
     * Declares EventSummary with entity id 8 and six properties numbered 1 to 6. Its guid carries
     * index id 10. StageSummary refers to events only through an eventGuid text column, not a link
     * property.
     */
    private static void buildEntityEventSummary(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("EventSummary");
        entityBuilder.id(8, 8963682174580855108L).lastPropertyId(6, 8473476537709423514L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4196919750937733919L).flags(3);
        entityBuilder.property("guid", 9).id(2, 8103371085563189365L).flags(2080).indexId(10, 5031616600993496509L);
        entityBuilder.property("accountGuid", 9).id(3, 4993503231209377585L);
        entityBuilder.property("endDate", 10).id(4, 8877556681904624173L);
        entityBuilder.property("startDate", 10).id(5, 8428301557390241052L);
        entityBuilder.property("name", 9).id(6, 8473476537709423514L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Hazard with entity id 38. Its 21 properties use every id from 1 to 21. viewed holds
     * id 21 and supplies the lastPropertyId pair, while placeGuid and name (20 and 19) sit near
     * the top. The guid index is index id 36, and HazardPhoto links here.
     */
    private static void buildEntityHazard(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Hazard");
        entityBuilder.id(38, 2816571699606520446L).lastPropertyId(21, 4961250922502853006L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7067585924001876155L).flags(1);
        entityBuilder.property("guid", 9).id(2, 2270312526384145950L).flags(2080).indexId(36, 2069390316341031378L);
        entityBuilder.property("deviceGuid", 9).id(3, 8244021932518407899L);
        entityBuilder.property("placeGuid", 9).id(20, 1286051031795124907L);
        entityBuilder.property("name", 9).id(19, 387302088679966004L);
        entityBuilder.property("description", 9).id(4, 9129883750514199188L);
        entityBuilder.property("type", 9).id(5, 520298760520248579L);
        entityBuilder.property("severity", 9).id(6, 5144163328007102473L);
        entityBuilder.property("status", 9).id(7, 7986876915366294600L);
        entityBuilder.property("userGuid", 9).id(8, 178748870783384488L);
        entityBuilder.property("probability", 9).id(9, 7220037680676469682L);
        // dateTime and notifiedDate use type code 10.
        entityBuilder.property("dateTime", 10).id(10, 489330817737151687L);
        entityBuilder.property("latitude", 8).id(11, 7969322711914493662L).flags(2);
        entityBuilder.property("longitude", 8).id(12, 7111085676594860149L).flags(2);
        entityBuilder.property("address", 9).id(13, 2783199283290352397L);
        entityBuilder.property("dirty", 1).id(14, 292267718596565767L).flags(2);
        entityBuilder.property("viewed", 1).id(21, 4961250922502853006L).flags(2);
        entityBuilder.property("notifiedDate", 10).id(15, 4860256077478629866L);
        entityBuilder.property("notifiedLatitude", 8).id(17, 4626037298010329322L).flags(2);
        entityBuilder.property("notifiedLongitude", 8).id(18, 5415266537056356924L).flags(2);
        // distance uses code 8 with no flags, unlike the notified coordinates above it, which
        // carry flags 2.
        entityBuilder.property("distance", 8).id(16, 2614023070031071725L);
        entityBuilder.entityDone();
    }

    /**
     * Declares HazardPhoto with entity id 37. Its seven properties use ids 1, 2 and 4 to 8, so id
     * 3 is absent. dirty holds the highest id, 8, and supplies the lastPropertyId pair.
     */
    private static void buildEntityHazardPhoto(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("HazardPhoto");
        entityBuilder.id(37, 408320235849008900L).lastPropertyId(8, 7703062122038957690L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2756403563002313121L).flags(1);
        entityBuilder.property("dirty", 1).id(8, 7703062122038957690L).flags(2);
        // guid uses index id 35, and the hazard link uses 34.
        entityBuilder.property("guid", 9).id(2, 2506000752342250459L).flags(2080).indexId(35, 7395811428659729310L);
        entityBuilder.property("photo", 9).id(5, 7487590670429919587L);
        entityBuilder.property("photoType", 9).id(6, 6805625897002964622L);
        entityBuilder.property("note", 9).id(7, 9175285235511433916L);
        // Link to Hazard under target name hazard. Unlike the docket photo entity, there is no
        // parallel text column naming the parent.
        entityBuilder.property("hazardId", "Hazard", "hazard", 11).id(4, 6637419670044832238L).flags(1544).indexId(34, 2697300023187588720L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Incident with entity id 40 and properties 1 to 17 in id order. Its column set
     * mirrors Hazard's apart from placeGuid, name, probability and viewed. distance holds 17 and
     * gives the lastPropertyId pair. guid carries index id 39.
     */
    private static void buildEntityIncident(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Incident");
        entityBuilder.id(40, 3849395401375931737L).lastPropertyId(17, 4158782774368337521L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5110479728193870087L).flags(3);
        entityBuilder.property("guid", 9).id(2, 6574231723009464969L).flags(2080).indexId(39, 6501185974654971788L);
        entityBuilder.property("deviceGuid", 9).id(3, 130117694001602357L);
        entityBuilder.property("description", 9).id(4, 5739979275479377035L);
        entityBuilder.property("type", 9).id(5, 1401877489863494049L);
        entityBuilder.property("severity", 9).id(6, 6179677201474259208L);
        entityBuilder.property("status", 9).id(7, 4112219665255840059L);
        entityBuilder.property("userGuid", 9).id(8, 8166483689694555919L);
        entityBuilder.property("dateTime", 10).id(9, 15507090761808398L);
        entityBuilder.property("latitude", 8).id(10, 6630589114100435104L).flags(2);
        entityBuilder.property("longitude", 8).id(11, 5309914738437495410L).flags(2);
        entityBuilder.property("address", 9).id(12, 8895178348373622287L);
        entityBuilder.property("dirty", 1).id(13, 8780663685715765164L).flags(2);
        entityBuilder.property("notifiedDate", 10).id(14, 1577744788705866479L);
        entityBuilder.property("notifiedLatitude", 8).id(15, 1660199708948868707L).flags(2);
        entityBuilder.property("notifiedLongitude", 8).id(16, 2228676280207505799L).flags(2);
        entityBuilder.property("distance", 8).id(17, 4158782774368337521L);
        entityBuilder.entityDone();
    }

    /**
     * Declares IncidentPhoto with entity id 39 and properties 1 to 7. The incidentId link holds 7,
     * so it supplies the lastPropertyId pair. guid uses index 37 and the link uses 38.
     */
    private static void buildEntityIncidentPhoto(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IncidentPhoto");
        entityBuilder.id(39, 3951996072424693987L).lastPropertyId(7, 2805001586381570523L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2753879806566632458L).flags(1);
        entityBuilder.property("dirty", 1).id(2, 3861453197570496424L).flags(2);
        entityBuilder.property("guid", 9).id(3, 3071168820138367127L).flags(2080).indexId(37, 194403945387655765L);
        entityBuilder.property("photo", 9).id(4, 2181163809262426913L);
        entityBuilder.property("photoType", 9).id(5, 4773972788346698154L);
        entityBuilder.property("note", 9).id(6, 877874144458076172L);
        // Link to Incident under target name incident.
        entityBuilder.property("incidentId", "Incident", "incident", 11).id(7, 2805001586381570523L).flags(1544).indexId(38, 759735317327851951L);
        entityBuilder.entityDone();
    }

    /**
     * Declares InternalNotification with entity id 9 and properties 1 to 16. dirty holds id 14 but
     * is declared second. notificationType holds 16 and gives the lastPropertyId pair. guid
     * carries index id 51.
     */
    private static void buildEntityInternalNotification(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("InternalNotification");
        entityBuilder.id(9, 3099246336621144707L).lastPropertyId(16, 7593602690892574513L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8177455264498396147L).flags(1);
        entityBuilder.property("dirty", 1).id(14, 4536100990925634138L).flags(2);
        entityBuilder.property("guid", 9).id(2, 3517929617598723974L).flags(2080).indexId(51, 34990428485784081L);
        entityBuilder.property("subject", 9).id(3, 2731477734943525318L);
        entityBuilder.property("message", 9).id(4, 4410635225141541708L);
        entityBuilder.property("fromFirstName", 9).id(5, 5375914658084476365L);
        entityBuilder.property("fromLastName", 9).id(6, 6750935473586275404L);
        entityBuilder.property("fromGuid", 9).id(7, 3183308875681788754L);
        entityBuilder.property("toGuid", 9).id(8, 6511997935659366394L);
        entityBuilder.property("toFirstName", 9).id(9, 4621010810231735888L);
        entityBuilder.property("toLastName", 9).id(10, 8147907092769440232L);
        entityBuilder.property("notificationReplyToGuid", 9).id(11, 5946955245522024160L);
        // importance, notificationStatus and notificationType use type code 5 with flags 2, while
        // createdDate uses 10.
        entityBuilder.property("importance", 5).id(12, 1082590137730727937L).flags(2);
        entityBuilder.property("createdDate", 10).id(13, 534323745333502961L);
        entityBuilder.property("notificationStatus", 5).id(15, 3556249513720613231L).flags(2);
        entityBuilder.property("notificationType", 5).id(16, 7593602690892574513L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Declares Kanban with entity id 25 and properties 1 to 15 in id order. guid has no index
     * here. dirty and deleted are declared without flags, unlike the dirty columns of most other
     * entities.
     */
    private static void buildEntityKanban(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Kanban");
        entityBuilder.id(25, 909171953045081758L).lastPropertyId(15, 5794067518693869836L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5189678780528166553L).flags(1);
        entityBuilder.property("name", 9).id(2, 6984560873063737264L);
        entityBuilder.property("guid", 9).id(3, 9068821860797916752L);
        entityBuilder.property("userGuid", 9).id(4, 337507121160921686L);
        entityBuilder.property("deviceGuid", 9).id(5, 7717717638469203844L);
        entityBuilder.property("dateTime", 10).id(6, 3782449435506863322L);
        entityBuilder.property("notes", 9).id(7, 7205342058204881462L);
        entityBuilder.property("typeGuid", 9).id(8, 5256400094959672410L);
        entityBuilder.property("statusGuid", 9).id(9, 7424221636591637101L);
        entityBuilder.property("priorityGuid", 9).id(10, 2312666286763635798L);
        entityBuilder.property("status", 9).id(11, 2824411829262052056L);
        entityBuilder.property("priority", 9).id(12, 230735881828287967L);
        entityBuilder.property("type", 9).id(13, 7788729530922557164L);
        entityBuilder.property("dirty", 1).id(14, 703400869769247924L);
        entityBuilder.property("deleted", 1).id(15, 5794067518693869836L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBAddressSummary with entity id 27 and five properties numbered 1 to 5. It has no
     * guid and no index. Rows are reached through DocketGroup's two address-summary links.
     */
    private static void buildEntityOBAddressSummary(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBAddressSummary");
        entityBuilder.id(27, 94646796537024166L).lastPropertyId(5, 1906531437644179485L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5105812648671866885L).flags(1);
        entityBuilder.property("name", 9).id(2, 2406268123957682661L);
        entityBuilder.property("address1", 9).id(3, 8661192376045044205L);
        entityBuilder.property("address2", 9).id(4, 8634330502964696122L);
        entityBuilder.property("cityTown", 9).id(5, 1906531437644179485L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBChecklistResult with entity id 10 and properties 1 to 12. Unlike most entities,
     * the indexed column is resultGuid (index id 11), while guid is a plain column. submitted
     * holds 12 and gives the lastPropertyId pair.
     */
    private static void buildEntityOBChecklistResult(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBChecklistResult");
        entityBuilder.id(10, 3609582097054902489L).lastPropertyId(12, 6725915274916365567L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4081288375567881537L).flags(1);
        entityBuilder.property("dirty", 1).id(2, 646904765590012740L).flags(2);
        entityBuilder.property("latitude", 8).id(3, 623381820916228033L).flags(2);
        entityBuilder.property("longitude", 8).id(4, 5686927440716084095L).flags(2);
        entityBuilder.property("userGuid", 9).id(5, 5615654365525411034L);
        // created and submitted use type code 10.
        entityBuilder.property("created", 10).id(6, 2917302373581994127L);
        entityBuilder.property("submitted", 10).id(12, 6725915274916365567L);
        entityBuilder.property("deviceGuid", 9).id(7, 9200501516437642852L);
        entityBuilder.property("vehicleGuid", 9).id(8, 6657984816468413954L);
        entityBuilder.property("guid", 9).id(9, 3103381961076647455L);
        // resultGuid takes the flags-2080-plus-index pattern that most entities put on guid.
        entityBuilder.property("resultGuid", 9).id(10, 29692410611299789L).flags(2080).indexId(11, 9197438470385495683L);
        entityBuilder.property("name", 9).id(11, 2332747576120581559L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBChecklistResultGroup with entity id 11 and properties 1 to 5. resultGuid holds 5
     * although it is declared before the checklist link at id 4.
     */
    private static void buildEntityOBChecklistResultGroup(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBChecklistResultGroup");
        entityBuilder.id(11, 4371395409756209106L).lastPropertyId(5, 6576996782758394129L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6236063017731598544L).flags(3);
        entityBuilder.property("guid", 9).id(2, 896909477054529812L);
        entityBuilder.property("name", 9).id(3, 5565662845047596446L);
        entityBuilder.property("resultGuid", 9).id(5, 6576996782758394129L);
        // Link to OBChecklistResult under target name checklist, with index id 12.
        entityBuilder.property("checklistId", "OBChecklistResult", "checklist", 11).id(4, 4130027098872812192L).flags(1544).indexId(12, 8589737162445472880L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBChecklistResultItem with entity id 12. Its 19 properties use ids 1 to 20 with 11
     * absent. updated holds 20 and supplies the lastPropertyId pair even though it is declared
     * third. No text column is indexed; the only index is the link's, index id 13.
     */
    private static void buildEntityOBChecklistResultItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBChecklistResultItem");
        entityBuilder.id(12, 1993012354922387584L).lastPropertyId(20, 3029667232156343117L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 539320225960771609L).flags(3);
        entityBuilder.property("dirty", 1).id(17, 4727361964469892326L).flags(2);
        entityBuilder.property("updated", 1).id(20, 3029667232156343117L).flags(2);
        // dateTime uses type code 9 here.
        entityBuilder.property("dateTime", 9).id(13, 7437003746151232616L);
        entityBuilder.property("latitude", 8).id(14, 3349807823607780179L).flags(2);
        entityBuilder.property("longitude", 8).id(15, 3278380191277741334L).flags(2);
        entityBuilder.property("guid", 9).id(2, 4263612560072833687L);
        entityBuilder.property("name", 9).id(3, 5460627659977138220L);
        entityBuilder.property("result", 9).id(4, 6221770539487608375L);
        entityBuilder.property("status", 9).id(5, 607354564622861502L);
        entityBuilder.property("note", 9).id(6, 1034731549919249460L);
        entityBuilder.property("photo", 9).id(7, 1624052383124498198L);
        entityBuilder.property("checklistResultGuid", 9).id(18, 4211972159027404714L);
        entityBuilder.property("displayText", 9).id(8, 8898650439052575422L);
        entityBuilder.property("originalPhotoAbsolutePath", 9).id(9, 6826911544758242806L);
        entityBuilder.property("editPhotoAbsolutePath", 9).id(10, 3151944565937040496L);
        entityBuilder.property("resultGuid", 9).id(16, 8086328666661632137L);
        entityBuilder.property("type", 9).id(19, 7405549208668455251L);
        // Link to OBChecklistResultGroup under target name checklistGroup, with property id 12 and
        // index id 13.
        entityBuilder.property("checklistGroupId", "OBChecklistResultGroup", "checklistGroup", 11).id(12, 133410636331422L).flags(1544).indexId(13, 7644588055462592521L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBChecklistResultItemMultiplePhoto with entity id 44. Its 15 properties span ids 1
     * to 18 with 8, 9 and 10 absent. editPhotoAbsolutePath holds 18 and gives the lastPropertyId
     * pair.
     */
    private static void buildEntityOBChecklistResultItemMultiplePhoto(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBChecklistResultItemMultiplePhoto");
        entityBuilder.id(44, 2981294424094248701L).lastPropertyId(18, 4133564993141968246L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5688336184656133416L).flags(3);
        entityBuilder.property("dirty", 1).id(2, 2405018558236222893L).flags(2);
        entityBuilder.property("delete", 1).id(3, 6868133355877818185L).flags(2);
        entityBuilder.property("guid", 9).id(4, 327666908237123297L);
        entityBuilder.property("checklistResultGuid", 9).id(5, 7064168198639449944L);
        entityBuilder.property("dateTime", 9).id(13, 3806333972317451603L);
        entityBuilder.property("latitude", 8).id(14, 3513470223622856137L).flags(2);
        entityBuilder.property("longitude", 8).id(15, 2266412119474713746L).flags(2);
        entityBuilder.property("notes", 9).id(6, 3477017589785415489L);
        entityBuilder.property("photo", 9).id(7, 8803171656999205251L);
        entityBuilder.property("originalPhotoAbsolutePath", 9).id(17, 5830334472124715525L);
        entityBuilder.property("editPhotoAbsolutePath", 9).id(18, 4133564993141968246L);
        entityBuilder.property("result", 9).id(16, 6499439840719507892L);
        // resultGuid carries index id 47 in the flags-2080 pattern, while guid at id 4 is
        // unindexed.
        entityBuilder.property("resultGuid", 9).id(11, 4345445669529212895L).flags(2080).indexId(47, 7371380361075752610L);
        // Link to OBChecklistResultItem under target name checklistResultItem, with index id 48.
        // This completes the result → group → item → photo chain.
        entityBuilder.property("checklistResultItemId", "OBChecklistResultItem", "checklistResultItem", 11).id(12, 8079958767788985667L).flags(1544).indexId(48, 3829456779294892900L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBMeeting with entity id 48 and properties 1 to 10 in id order. guid carries index
     * id 53.
     */
    private static void buildEntityOBMeeting(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBMeeting");
        entityBuilder.id(48, 2218217071904940268L).lastPropertyId(10, 5963200080259507262L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7004342628761142159L).flags(3);
        entityBuilder.property("guid", 9).id(2, 765941820459759872L).flags(2080).indexId(53, 7127476220948599620L);
        entityBuilder.property("dirty", 1).id(3, 840805157482419327L).flags(2);
        entityBuilder.property("delete", 1).id(4, 1232219498222700426L).flags(2);
        entityBuilder.property("description", 9).id(5, 1952329325027900895L);
        entityBuilder.property("placeGuid", 9).id(6, 6540983259865189735L);
        entityBuilder.property("subject", 9).id(7, 7793147647414522082L);
        entityBuilder.property("userGuid", 9).id(8, 3903621027913348579L);
        entityBuilder.property("dateTime", 10).id(9, 176282898946053501L);
        // userGuids uses type code 9 with flags 2 and holds id 10, the highest, so lastPropertyId
        // repeats its pair.
        entityBuilder.property("userGuids", 9).id(10, 5963200080259507262L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBPlace with entity id 17. Its 28 properties span ids 1 to 29 with only 17 absent.
     * dairyNumber holds 29 and gives the lastPropertyId pair, and typeGuid (28) and code (27) also
     * sit well away from their id neighbours. guid carries index id 22.
     */
    private static void buildEntityOBPlace(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBPlace");
        entityBuilder.id(17, 2059287535600443568L).lastPropertyId(29, 8081015703463614815L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3433680151461639395L).flags(1);
        entityBuilder.property("guid", 9).id(2, 1517236859898159031L).flags(2080).indexId(22, 1279082089467038610L);
        entityBuilder.property("name", 9).id(3, 8866629472582888022L);
        entityBuilder.property("type", 9).id(4, 4111336392111495648L);
        entityBuilder.property("typeGuid", 9).id(28, 420474807034179876L);
        entityBuilder.property("latitude", 8).id(5, 6989446929103013339L).flags(2);
        entityBuilder.property("longitude", 8).id(6, 6076372928452361707L).flags(2);
        entityBuilder.property("address1", 9).id(7, 3419853943901368247L);
        entityBuilder.property("address2", 9).id(8, 2418082565957156129L);
        entityBuilder.property("cityTown", 9).id(9, 5501336224813774300L);
        entityBuilder.property("state", 9).id(10, 6265609902478935528L);
        entityBuilder.property("postCode", 9).id(11, 6466570344712855346L);
        entityBuilder.property("country", 9).id(12, 7117543192819599702L);
        entityBuilder.property("dairyNumber", 9).id(29, 8081015703463614815L);
        entityBuilder.property("categoryName", 9).id(13, 132602456352401241L);
        entityBuilder.property("groupName", 9).id(14, 6996090187716688152L);
        // createdDate uses type code 9.
        entityBuilder.property("createdDate", 9).id(15, 8384005430358970502L);
        entityBuilder.property("userPlace", 1).id(16, 8351281284530764617L).flags(2);
        entityBuilder.property("code", 9).id(27, 4481313131018791815L);
        entityBuilder.property("firstName", 9).id(18, 7762227045080781826L);
        entityBuilder.property("lastName", 9).id(19, 1279679747759045483L);
        entityBuilder.property("email", 9).id(20, 80191517589161303L);
        entityBuilder.property("phone", 9).id(21, 479596939135696761L);
        entityBuilder.property("mobile", 9).id(22, 7807257552268672091L);
        // add, delete and dirty are three separate boolean columns, each with flags 2.
        entityBuilder.property("add", 1).id(23, 1517399234388471057L).flags(2);
        entityBuilder.property("delete", 1).id(24, 4054668415093859578L).flags(2);
        entityBuilder.property("dirty", 1).id(25, 7514617292375102225L).flags(2);
        entityBuilder.property("googlePlaceId", 9).id(26, 2362710665906832640L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBReminder with entity id 47 and properties 1 to 17. userCanSee holds 17 and gives
     * the lastPropertyId pair although it is declared before severity and type. guid carries index
     * id 52.
     */
    private static void buildEntityOBReminder(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBReminder");
        entityBuilder.id(47, 6001053930747548451L).lastPropertyId(17, 4381744981431919169L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4541523166266280801L).flags(1);
        entityBuilder.property("dirty", 1).id(2, 7696432457923076517L).flags(2);
        entityBuilder.property("delete", 1).id(3, 8717151418922925033L).flags(2);
        entityBuilder.property("assetGuid", 9).id(4, 2580725815003120386L);
        entityBuilder.property("category", 9).id(5, 5202328700529454260L);
        // currentValue and nextDueValue use type code 5 with flags 2, while nextDueDate uses 9.
        entityBuilder.property("currentValue", 5).id(6, 8146181696350088594L).flags(2);
        entityBuilder.property("deviceGuid", 9).id(7, 9166425360813592684L);
        entityBuilder.property("due", 1).id(8, 7018856646851527495L).flags(2);
        entityBuilder.property("frequency", 9).id(9, 2185817635812301762L);
        entityBuilder.property("guid", 9).id(10, 6461846415335894163L).flags(2080).indexId(52, 4692129728983650916L);
        entityBuilder.property("name", 9).id(11, 1416424641008119892L);
        entityBuilder.property("nextDueDate", 9).id(12, 4647299025928598516L);
        entityBuilder.property("nextDueValue", 5).id(13, 8871788479255128737L).flags(2);
        entityBuilder.property("selectedAccountGuid", 9).id(14, 7041955864502352496L);
        entityBuilder.property("userCanSee", 1).id(17, 4381744981431919169L).flags(2);
        entityBuilder.property("severity", 9).id(15, 5335414125491878341L);
        entityBuilder.property("type", 9).id(16, 5782664944312782101L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBRuc with entity id 18 and properties 1 to 10 in id order. guid carries index id
     * 23. endDistance, startDistance and weight use type code 5 with flags 2.
     */
    private static void buildEntityOBRuc(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBRuc");
        entityBuilder.id(18, 1420794485614416701L).lastPropertyId(10, 8618854969766969479L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 145176211799113976L).flags(1);
        entityBuilder.property("guid", 9).id(2, 8843756020327388761L).flags(2080).indexId(23, 3135570259207930002L);
        entityBuilder.property("endDistance", 5).id(3, 5983321171622049052L).flags(2);
        entityBuilder.property("number", 9).id(4, 2721884123862352652L);
        entityBuilder.property("purchased", 9).id(5, 2554480242071441116L);
        entityBuilder.property("serial", 9).id(6, 1116238227787501958L);
        entityBuilder.property("startDistance", 5).id(7, 5933321312658094903L).flags(2);
        entityBuilder.property("type", 9).id(8, 1575336037594833522L);
        entityBuilder.property("weight", 5).id(9, 1110807961494427377L).flags(2);
        entityBuilder.property("deviceGuid", 9).id(10, 8618854969766969479L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBTask with entity id 35 and properties 1 to 12 in id order. guid has no index.
     * duration is the only column using type code 5.
     */
    private static void buildEntityOBTask(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBTask");
        entityBuilder.id(35, 7251954035801193695L).lastPropertyId(12, 4143652162761653595L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7588999837464321345L).flags(1);
        entityBuilder.property("dirty", 1).id(2, 5381218900363342856L).flags(2);
        entityBuilder.property("delete", 1).id(3, 5110122948029979126L).flags(2);
        entityBuilder.property("guid", 9).id(4, 4880278817983751758L);
        entityBuilder.property("notes", 9).id(5, 3337902341481051966L);
        entityBuilder.property("name", 9).id(6, 416700373810220609L);
        entityBuilder.property("code", 9).id(7, 4215663840486309637L);
        entityBuilder.property("duration", 5).id(8, 3362339443826580744L).flags(2);
        entityBuilder.property("deviceGuid", 9).id(9, 2711606869461837384L);
        entityBuilder.property("resourceTypeGuid", 9).id(10, 4406998987487979956L);
        entityBuilder.property("trailerDeviceGuid", 9).id(11, 4039220895452306960L);
        entityBuilder.property("userGuid", 9).id(12, 4143652162761653595L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBTimeCard with entity id 32. Its 32 properties span ids 1 to 37 with 5, 10, 13, 14
     * and 23 absent: 37 minus 5 gives 32. accountGuid holds 37 and supplies the lastPropertyId
     * pair even though it sits mid-list.
     */
    private static void buildEntityOBTimeCard(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBTimeCard");
        entityBuilder.id(32, 8576234246333813109L).lastPropertyId(37, 5422105285524112750L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2972912543699651974L).flags(1);
        // userId uses type code 6 with flags 2, a numeric counterpart to userGuid further down.
        entityBuilder.property("userId", 6).id(33, 7669986622674034448L).flags(2);
        entityBuilder.property("lastTimeNotified", 10).id(26, 3785168873710661051L);
        // autoClosed has no flags call, unlike dirty just below it.
        entityBuilder.property("autoClosed", 1).id(27, 279819275379206870L);
        entityBuilder.property("dirty", 1).id(6, 8034619807513992255L).flags(2);
        // guid carries index id 30.
        entityBuilder.property("guid", 9).id(2, 8138007551707298490L).flags(2080).indexId(30, 2827654086395980426L);
        entityBuilder.property("startDateTime", 10).id(3, 4140470128486557450L);
        entityBuilder.property("finishDateTime", 10).id(4, 1915293505328070194L);
        entityBuilder.property("notes", 9).id(7, 1058130669331005871L);
        entityBuilder.property("userGuid", 9).id(8, 3755951930150676618L);
        entityBuilder.property("deviceGuid", 9).id(9, 7869557449403595867L);
        entityBuilder.property("trailerGuid", 9).id(30, 22494697374259115L);
        entityBuilder.property("managerGuid", 9).id(11, 7169761064193463579L);
        entityBuilder.property("jobGuid", 9).id(12, 9198799517229966753L);
        entityBuilder.property("jobTaskGuid", 9).id(29, 6507697044417572423L);
        entityBuilder.property("taskGuid", 9).id(34, 2631484147836001986L);
        entityBuilder.property("accountGuid", 9).id(37, 5422105285524112750L);
        entityBuilder.property("jobCode", 9).id(35, 3629484134595595626L);
        entityBuilder.property("taskCode", 9).id(36, 8902413954476876278L);
        entityBuilder.property("signed", 9).id(28, 5939081994349874664L);
        entityBuilder.property("startLatitude", 8).id(15, 3318095969105626768L).flags(2);
        entityBuilder.property("startLongitude", 8).id(16, 1971167941929032493L).flags(2);
        entityBuilder.property("startAltitude", 8).id(17, 1023842816347264556L).flags(2);
        entityBuilder.property("finishLatitude", 8).id(18, 116641923536958753L).flags(2);
        entityBuilder.property("finishLongitude", 8).id(19, 7293030853539519504L).flags(2);
        entityBuilder.property("finishAltitude", 8).id(20, 5799678683537745467L).flags(2);
        entityBuilder.property("startPlaceGuid", 9).id(31, 2568503279437226167L);
        entityBuilder.property("finishPlaceGuid", 9).id(32, 1302900271223654309L);
        entityBuilder.property("startAddress", 9).id(21, 6126290267675216558L);
        entityBuilder.property("finishAddress", 9).id(22, 1446386392866193802L);
        // actualStartDateTime and actualFinishDateTime use type code 10, as do startDateTime and
        // finishDateTime.
        entityBuilder.property("actualStartDateTime", 10).id(24, 6206557440007844548L);
        entityBuilder.property("actualFinishDateTime", 10).id(25, 3183629334256920343L);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBUser with entity id 36 and properties 1 to 23 in id order. guid carries index id
     * 33. tags holds 23 and gives the lastPropertyId pair.
     */
    private static void buildEntityOBUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBUser");
        entityBuilder.id(36, 8396398143585058826L).lastPropertyId(23, 7281620757474304329L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2987361744114955430L).flags(1);
        entityBuilder.property("guid", 9).id(2, 7866090429310811648L).flags(2080).indexId(33, 6262664487513733473L);
        entityBuilder.property("dirty", 1).id(3, 1953648848862470720L).flags(2);
        entityBuilder.property("delete", 1).id(4, 976200291509983478L).flags(2);
        entityBuilder.property("accountGuid", 9).id(5, 2890312103997650937L);
        entityBuilder.property("accountName", 9).id(6, 2053052455920205567L);
        entityBuilder.property("deviceGuid", 9).id(7, 1806512279843259387L);
        entityBuilder.property("drivingLicence", 9).id(8, 8805765779539248008L);
        entityBuilder.property("email", 9).id(9, 4405575676416967421L);
        entityBuilder.property("firstName", 9).id(10, 3116965610233969191L);
        entityBuilder.property("lastName", 9).id(11, 8111661574336250840L);
        entityBuilder.property("username", 9).id(12, 977327843411572303L);
        // The five login and docket booleans here and vehicleRequired further down have no flags
        // call, while dirty and delete carry flags 2.
        entityBuilder.property("isDocketHasTemperature", 1).id(13, 1240482684001445152L);
        entityBuilder.property("loginHubometerPrompt", 1).id(14, 7621081863652680691L);
        entityBuilder.property("loginRunPrompt", 1).id(15, 477263756580647282L);
        entityBuilder.property("loginTrailerPrompt", 1).id(16, 1743402583638626926L);
        entityBuilder.property("loginVehiclePrompt", 1).id(17, 3849450115914198060L);
        entityBuilder.property("pin", 9).id(18, 2975019010398978475L);
        entityBuilder.property("mobile", 9).id(19, 7046805697869147164L);
        entityBuilder.property("phone", 9).id(20, 212713726618283673L);
        entityBuilder.property("managerUserGuid", 9).id(21, 1818836895055275024L);
        entityBuilder.property("vehicleRequired", 1).id(22, 2646478522565663493L);
        entityBuilder.property("tags", 9).id(23, 7281620757474304329L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Declares OBWorker with entity id 30. Only nine properties remain against a lastPropertyId of
     * 33, so 24 ids in that range (2–5, 7–18, 20–23, 27–30) are absent. New properties still start
     * at 34. There is no guid column.
     */
    private static void buildEntityOBWorker(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OBWorker");
        entityBuilder.id(30, 4614511184342091011L).lastPropertyId(33, 3067699958372119467L);
        entityBuilder.flags(1);
        // The id property carries flags 3 here.
        entityBuilder.property("id", 6).id(1, 4179419647359290910L).flags(3);
        entityBuilder.property("userId", 6).id(26, 8993994388088523565L).flags(2);
        entityBuilder.property("userName", 9).id(24, 2918065756331507808L);
        entityBuilder.property("userGuid", 9).id(25, 7292159101953489016L);
        entityBuilder.property("syncWithTimecardDate", 10).id(32, 2758386511215676655L);
        // syncWithLogbookDate holds id 33, the highest, so it is the pair repeated by
        // lastPropertyId.
        entityBuilder.property("syncWithLogbookDate", 10).id(33, 3067699958372119467L);
        entityBuilder.property("managerGuid", 9).id(31, 8909610607633821692L);
        entityBuilder.property("defaultJobGuid", 9).id(6, 9048167751262556962L);
        entityBuilder.property("defaultJobTaskGuid", 9).id(19, 483601803785850458L);
        entityBuilder.entityDone();
    }

    /**
     * Declares PointDetail with entity id 19 and properties 1 to 10 in id order. No property has
     * an index. The code-8 columns here carry no flags, unlike coordinates in most other entities.
     */
    private static void buildEntityPointDetail(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PointDetail");
        entityBuilder.id(19, 3405109843091727607L).lastPropertyId(10, 2848139207258215045L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6617074718274544503L).flags(1);
        entityBuilder.property("dateTime", 10).id(2, 6667122136243241326L);
        entityBuilder.property("latitude", 8).id(3, 7165212298099457632L);
        entityBuilder.property("longitude", 8).id(4, 1487973258155423562L);
        entityBuilder.property("altitude", 8).id(5, 6567923202425934515L);
        entityBuilder.property("speed", 8).id(6, 1966198755128844585L);
        entityBuilder.property("heading", 8).id(7, 3921226078211544011L);
        entityBuilder.property("accuracy", 8).id(8, 5275209897190373087L);
        entityBuilder.property("deviceGuid", 9).id(9, 4256932537913989196L);
        // hdop uses type code 9, unlike the other measurements in this entity, and holds id 10,
        // the highest.
        entityBuilder.property("hdop", 9).id(10, 2848139207258215045L);
        entityBuilder.entityDone();
    }

    /**
     * Declares PoolBooking with entity id 49 and properties 1 to 17 in id order. guid carries
     * index id 54. dropoffDateTime and pickupDateTime use code 10, and delete at 17 gives the
     * lastPropertyId pair.
     */
    private static void buildEntityPoolBooking(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PoolBooking");
        entityBuilder.id(49, 3340829494468306938L).lastPropertyId(17, 2466689248221598257L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6932101020813201065L).flags(3);
        entityBuilder.property("guid", 9).id(2, 6451024738280443274L).flags(2080).indexId(54, 5927363102147621949L);
        entityBuilder.property("userGuid", 9).id(3, 3375469489933035854L);
        entityBuilder.property("accountGuid", 9).id(4, 1396549327468289370L);
        entityBuilder.property("deviceGuid", 9).id(5, 4580629633086030398L);
        entityBuilder.property("pickupAddressGuid", 9).id(6, 7011319104414643919L);
        entityBuilder.property("pickupAddress", 9).id(7, 8639655127745728671L);
        entityBuilder.property("destinationAddressGuid", 9).id(8, 4394415836125886535L);
        entityBuilder.property("destinationAddress", 9).id(9, 3781747203375012040L);
        entityBuilder.property("dropoffAddressGuid", 9).id(10, 1952730086890869074L);
        entityBuilder.property("dropoffAddress", 9).id(11, 21629700094201715L);
        entityBuilder.property("statusGuid", 9).id(12, 5285547345227880205L);
        entityBuilder.property("reason", 9).id(13, 1068815201973088568L);
        entityBuilder.property("dropoffDateTime", 10).id(14, 5002118991075270195L);
        entityBuilder.property("pickupDateTime", 10).id(15, 1801156291640457706L);
        entityBuilder.property("dirty", 1).id(16, 2772640038197531723L).flags(2);
        entityBuilder.property("delete", 1).id(17, 2466689248221598257L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Declares Product with entity id 26 and properties 1 to 12. typeGuid holds 12 and supplies
     * the lastPropertyId pair although it is declared seventh. guid has no index.
     */
    private static void buildEntityProduct(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Product");
        entityBuilder.id(26, 3522202789032599230L).lastPropertyId(12, 9131232018342311500L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1901570685066561674L).flags(1);
        entityBuilder.property("accountGuid", 9).id(2, 1474787050555556808L);
        entityBuilder.property("guid", 9).id(3, 745938117162154949L);
        entityBuilder.property("code", 9).id(4, 2056379063987004012L);
        entityBuilder.property("name", 9).id(5, 1444472638367855786L);
        entityBuilder.property("price", 8).id(6, 6588342257912622364L).flags(2);
        entityBuilder.property("productType", 9).id(7, 5838393876589078903L);
        entityBuilder.property("typeGuid", 9).id(12, 9131232018342311500L);
        // isMobile, isItem, isCharge and isMaterial are separate boolean columns, each with flags
        // 2.
        entityBuilder.property("isMobile", 1).id(8, 7020971765542574292L).flags(2);
        entityBuilder.property("isItem", 1).id(9, 3715164038001947001L).flags(2);
        entityBuilder.property("isCharge", 1).id(10, 3704517974915018802L).flags(2);
        entityBuilder.property("isMaterial", 1).id(11, 1567403257918167991L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Declares Reason with entity id 20 and four properties, guid, type and name, numbered 1 to 4,
     * with no index.
     */
    private static void buildEntityReason(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Reason");
        entityBuilder.id(20, 6503463725095610807L).lastPropertyId(4, 7174163504043147429L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4378828242011114008L).flags(1);
        entityBuilder.property("guid", 9).id(2, 1439500301178640928L);
        entityBuilder.property("type", 9).id(3, 8641861053963062538L);
        entityBuilder.property("name", 9).id(4, 7174163504043147429L);
        entityBuilder.entityDone();
    }

    /**
     * Declares SDChecklistGroup with entity id 53 and properties 1 to 7. The link to
     * SDChecklistListByAccount holds id 7 and index id 62. sortOrder uses type code 9.
     */
    private static void buildEntitySDChecklistGroup(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SDChecklistGroup");
        entityBuilder.id(53, 7351645344657748248L).lastPropertyId(7, 8612279470979087032L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6062193001390856950L).flags(1);
        entityBuilder.property("active", 1).id(2, 5501001885759101853L).flags(2);
        entityBuilder.property("branch", 9).id(3, 6627879911877430645L);
        entityBuilder.property("guid", 9).id(4, 3299045467256795740L);
        entityBuilder.property("name", 9).id(5, 3429836774690709166L);
        entityBuilder.property("sortOrder", 9).id(6, 9023507041627116865L);
        entityBuilder.property("checklistListByAccountId", "SDChecklistListByAccount", "checklistListByAccount", 11).id(7, 8612279470979087032L).flags(1544).indexId(62, 1683999923180905145L);
        entityBuilder.entityDone();
    }

    /**
     * Declares SDChecklistItem with entity id 55, the highest entity id, which is why lastEntityId
     * in getModel repeats this id/uid pair. Properties use ids 1 to 14. defaultString holds 14 and
     * supplies the lastPropertyId pair.
     */
    private static void buildEntitySDChecklistItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SDChecklistItem");
        entityBuilder.id(55, 1116442486687247563L).lastPropertyId(14, 9140550024979723365L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 652311341431096121L).flags(1);
        entityBuilder.property("active", 1).id(2, 5093803972122105019L).flags(2);
        entityBuilder.property("branch", 9).id(3, 8215919915498810189L);
        entityBuilder.property("guid", 9).id(4, 1314425754457539248L);
        entityBuilder.property("mandatory", 1).id(5, 3156375439676125675L).flags(2);
        entityBuilder.property("name", 9).id(6, 7612586430146910029L);
        entityBuilder.property("options", 9).id(7, 6845749816752563696L);
        entityBuilder.property("severity", 9).id(8, 8757451665233215658L);
        entityBuilder.property("sortOrder", 9).id(9, 7647561431904629812L);
        entityBuilder.property("type", 9).id(10, 3163183991796656653L);
        // hidden and locked hold ids 12 and 13, while the checklistGroup link declared last holds
        // 11.
        entityBuilder.property("hidden", 1).id(12, 720989049456766302L).flags(2);
        entityBuilder.property("locked", 1).id(13, 7058510403097401234L).flags(2);
        entityBuilder.property("defaultString", 9).id(14, 9140550024979723365L);
        // Link to SDChecklistGroup under target name checklistGroup. Its index id 64 and uid are
        // the same pair recorded by lastIndexId in getModel, so a new index must start at 65.
        entityBuilder.property("checklistGroupId", "SDChecklistGroup", "checklistGroup", 11).id(11, 6662884498206259323L).flags(1544).indexId(64, 2149316898171675641L);
        entityBuilder.entityDone();
    }

    /**
     * Declares SDChecklistListByAccount with entity id 52 and properties 1 to 7 in id order. guid
     * carries index id 58. Two other entities, SDChecklistGroup and SDDeviceCategory, link here.
     */
    private static void buildEntitySDChecklistListByAccount(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SDChecklistListByAccount");
        entityBuilder.id(52, 2775110456458584434L).lastPropertyId(7, 8233560339849504607L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5953803707486726260L).flags(1);
        entityBuilder.property("active", 1).id(2, 6094731854867802013L).flags(2);
        entityBuilder.property("categoryGuid", 9).id(3, 3149028074292115334L);
        entityBuilder.property("guid", 9).id(4, 7861345764625977896L).flags(2080).indexId(58, 5930419661186933890L);
        entityBuilder.property("icon", 9).id(5, 6682657761526501587L);
        entityBuilder.property("name", 9).id(6, 2157711437838399356L);
        entityBuilder.property("type", 9).id(7, 8233560339849504607L);
        entityBuilder.entityDone();
    }

    /**
     * Declares SDDeviceCategory with entity id 54 and four properties. The link to
     * SDChecklistListByAccount holds id 4 and index id 63, one below SDChecklistItem's index 64.
     */
    private static void buildEntitySDDeviceCategory(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SDDeviceCategory");
        entityBuilder.id(54, 3817777084169194799L).lastPropertyId(4, 8990723666716208959L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5223699123751765374L).flags(1);
        entityBuilder.property("guid", 9).id(2, 7241682284912433063L);
        entityBuilder.property("name", 9).id(3, 5915893024070401948L);
        entityBuilder.property("checklistListByAccountId", "SDChecklistListByAccount", "checklistListByAccount", 11).id(4, 8990723666716208959L).flags(1544).indexId(63, 4506050612022672525L);
        entityBuilder.entityDone();
    }

    /**
     * Declares SosEvent with entity id 34 and properties 1 to 14. heading, altitude and speed hold
     * 12, 13 and 14 but are declared before address (10) and dirty (11). speed supplies the
     * lastPropertyId pair, and guid carries index id 32.
     */
    private static void buildEntitySosEvent(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SosEvent");
        entityBuilder.id(34, 1627462779406523801L).lastPropertyId(14, 4555212231502275037L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 728201314031073359L).flags(3);
        entityBuilder.property("guid", 9).id(2, 7810137612448086852L).flags(2080).indexId(32, 8525885253049181938L);
        entityBuilder.property("deviceGuid", 9).id(3, 5858288362999701312L);
        entityBuilder.property("status", 9).id(4, 200605161371602740L);
        entityBuilder.property("message", 9).id(5, 4292746594639254476L);
        entityBuilder.property("userGuid", 9).id(6, 6575567252684876122L);
        entityBuilder.property("dateTime", 10).id(7, 2444948197414658658L);
        entityBuilder.property("latitude", 8).id(8, 2780560116735705916L).flags(2);
        entityBuilder.property("longitude", 8).id(9, 8353891543997717129L).flags(2);
        entityBuilder.property("heading", 8).id(12, 170038238236589158L).flags(2);
        entityBuilder.property("altitude", 8).id(13, 7151405368551446590L).flags(2);
        entityBuilder.property("speed", 8).id(14, 4555212231502275037L).flags(2);
        entityBuilder.property("address", 9).id(10, 4061540295710658306L);
        entityBuilder.property("dirty", 1).id(11, 4032305425139854965L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Declares StageSummary with entity id 21 and properties 1 to 18 in id order. guid carries
     * index id 24. All start, finish and control coordinates use type code 9, while startTime and
     * finishTime use 10.
     */
    private static void buildEntityStageSummary(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StageSummary");
        entityBuilder.id(21, 7950113698601062687L).lastPropertyId(18, 2360121185947018513L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7474766368007202832L).flags(3);
        entityBuilder.property("guid", 9).id(2, 2462329806403923860L).flags(2080).indexId(24, 5568185576231516527L);
        entityBuilder.property("name", 9).id(3, 7362188029094044921L);
        entityBuilder.property("number", 9).id(4, 8969920994452674028L);
        entityBuilder.property("length", 9).id(5, 8401766971223035456L);
        entityBuilder.property("startLatitude", 9).id(6, 7238250635874388576L);
        entityBuilder.property("startLongitude", 9).id(7, 7648801557185952152L);
        entityBuilder.property("startTime", 10).id(8, 2177192137009579340L);
        entityBuilder.property("finishLatitude", 9).id(9, 7686205078436915225L);
        entityBuilder.property("finishLongitude", 9).id(10, 8488617607228719651L);
        entityBuilder.property("finishTime", 10).id(11, 3278281901263946722L);
        entityBuilder.property("roadClosureStart", 9).id(12, 8228211916634797948L);
        entityBuilder.property("roadClosureFinish", 9).id(13, 4712074205122550684L);
        entityBuilder.property("controlStartLatitude", 9).id(14, 6885890738717610866L);
        entityBuilder.property("controlStartLongitude", 9).id(15, 6989430582199020494L);
        entityBuilder.property("controlFinishLatitude", 9).id(16, 9124067867290630700L);
        entityBuilder.property("controlFinishLongitude", 9).id(17, 398824306785212167L);
        // eventGuid is a plain text column holding id 18. No link property ties a stage to
        // EventSummary.
        entityBuilder.property("eventGuid", 9).id(18, 2360121185947018513L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Survey with entity id 50. Its 16 properties use every id from 1 to 16. createdAt
     * holds 16 and supplies the lastPropertyId pair while created holds 7. Both use type code 10.
     * Coordinates links here, and guid carries index id 55.
     */
    private static void buildEntitySurvey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Survey");
        entityBuilder.id(50, 1455135441631942720L).lastPropertyId(16, 681775058169369929L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6936913603166698901L).flags(3);
        entityBuilder.property("guid", 9).id(2, 204356805525353385L).flags(2080).indexId(55, 4710976341989495782L);
        entityBuilder.property("name", 9).id(8, 2985772713559815703L);
        entityBuilder.property("code", 9).id(9, 5753391153829695745L);
        entityBuilder.property("notes", 9).id(10, 6127297397134272679L);
        entityBuilder.property("placeGuid", 9).id(11, 381807777786059007L);
        entityBuilder.property("userGuid", 9).id(3, 9166312267343057109L);
        entityBuilder.property("accountGuid", 9).id(14, 3625263852294639518L);
        // distance uses code 8 with no flags, while area at id 12 carries flags 2.
        entityBuilder.property("distance", 8).id(15, 5119808819399424228L);
        entityBuilder.property("deviceGuid", 9).id(13, 9051506197537666189L);
        entityBuilder.property("fullUserName", 9).id(4, 1467819888464302945L);
        entityBuilder.property("fullAddress", 9).id(5, 5850388664534513018L);
        entityBuilder.property("createdAt", 10).id(16, 681775058169369929L);
        entityBuilder.property("dirty", 1).id(6, 2234179199716718926L).flags(2);
        entityBuilder.property("created", 10).id(7, 6790125099731495949L);
        entityBuilder.property("area", 8).id(12, 1197768357254155498L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Declares TIBeaconPoint with entity id 23 and properties 1 to 11. deviceGuid holds 10 and
     * rawData holds 11, both declared after ids 8 and 9. dateTime uses type code 9, and no column
     * is indexed.
     */
    private static void buildEntityTIBeaconPoint(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TIBeaconPoint");
        entityBuilder.id(23, 8192533551645579871L).lastPropertyId(11, 4483505817859779654L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3321891079307872422L).flags(1);
        entityBuilder.property("dateTime", 9).id(2, 4488779092965528577L);
        entityBuilder.property("latitude", 8).id(3, 789729117174586708L);
        entityBuilder.property("longitude", 8).id(4, 412642666863183189L);
        entityBuilder.property("tag", 9).id(5, 3839974281199332720L);
        entityBuilder.property("userGuid", 9).id(6, 2701663826295679732L);
        entityBuilder.property("assetGuid", 9).id(7, 8797615126057500646L);
        entityBuilder.property("deviceGuid", 9).id(10, 7166415691203542029L);
        // altitude uses type code 5 with flags 2 here, whereas Beacon, Coordinates and SosEvent
        // store altitude with code 8.
        entityBuilder.property("altitude", 5).id(8, 6833988924081967877L).flags(2);
        entityBuilder.property("rssi", 5).id(9, 8334643907396434196L).flags(2);
        entityBuilder.property("rawData", 9).id(11, 4483505817859779654L);
        entityBuilder.entityDone();
    }

    /**
     * Declares TIOfflineRequest with entity id 29 and five properties numbered 1 to 5. createAt
     * uses type code 10, and url at id 5 gives the lastPropertyId pair.
     */
    private static void buildEntityTIOfflineRequest(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TIOfflineRequest");
        entityBuilder.id(29, 8490622734910106862L).lastPropertyId(5, 4670912875489302358L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8562418389109568979L).flags(1);
        entityBuilder.property("endPointName", 9).id(2, 6680647458889597161L);
        entityBuilder.property("createAt", 10).id(3, 2044284422062388060L);
        entityBuilder.property("json", 9).id(4, 7463188527637180365L);
        entityBuilder.property("url", 9).id(5, 4670912875489302358L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Track with entity id 45 and properties 1 to 26 in id order. guid carries index id
     * 49. Speeds, distance and coordinates use type code 9, while startDateTime and finishDateTime
     * use 10.
     */
    private static void buildEntityTrack(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Track");
        entityBuilder.id(45, 7778411588583783854L).lastPropertyId(26, 60074428765466005L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6837207465175242740L).flags(1);
        entityBuilder.property("guid", 9).id(2, 231388512126494826L).flags(2080).indexId(49, 3070548414147006479L);
        entityBuilder.property("avgSpeed", 9).id(3, 3973032246398495462L);
        entityBuilder.property("created", 9).id(4, 7146343808419303401L);
        entityBuilder.property("distance", 9).id(5, 7586521524651212208L);
        entityBuilder.property("maxSpeed", 9).id(6, 4539734620504097365L);
        entityBuilder.property("name", 9).id(7, 1615860372476508712L);
        entityBuilder.property("finishAddress1", 9).id(8, 3914156715169446124L);
        entityBuilder.property("finishAddress2", 9).id(9, 3081662595521822595L);
        entityBuilder.property("finishCityTown", 9).id(10, 3352684786527129939L);
        entityBuilder.property("finishDateTime", 10).id(11, 5083032675013517898L);
        entityBuilder.property("finishLocation", 9).id(12, 3189298355477288486L);
        entityBuilder.property("finishLatitude", 9).id(13, 986073051207056071L);
        entityBuilder.property("finishLongitude", 9).id(14, 1655264769900117398L);
        entityBuilder.property("finishPostCode", 9).id(15, 371313679959876181L);
        entityBuilder.property("finishState", 9).id(16, 9165058409886821253L);
        entityBuilder.property("startAddress1", 9).id(17, 5473478378476898404L);
        entityBuilder.property("startAddress2", 9).id(18, 4407285358165598526L);
        entityBuilder.property("startCityTown", 9).id(19, 2846730381911453183L);
        entityBuilder.property("startDateTime", 10).id(20, 6822031695537292202L);
        entityBuilder.property("startLocation", 9).id(21, 735426251231515261L);
        entityBuilder.property("startLatitude", 9).id(22, 9132279679766320775L);
        entityBuilder.property("startLongitude", 9).id(23, 6834502802408237140L);
        entityBuilder.property("startPostCode", 9).id(24, 16677536493701658L);
        entityBuilder.property("startState", 9).id(25, 7566114923822954390L);
        // deviceGuid holds id 26, the highest, which is why lastPropertyId repeats this pair.
        entityBuilder.property("deviceGuid", 9).id(26, 60074428765466005L);
        entityBuilder.entityDone();
    }
}
